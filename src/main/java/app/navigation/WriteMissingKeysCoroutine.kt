/*
 * Writes the missing lines to scratch, each ending in a newline, then passes the file to the
 * store's write with false. It returns null when no store exists.
 */
package app.navigation

import java.io.File

suspend fun writeMissingKeysCoroutine(scratch: File, missing: List<String>, prefs: AppPrefs): Unit? {
    scratch.writeText(missing.joinToString("\n", postfix = "\n"))
    val store = prefs.getStore() ?: return null
    store.write(scratch, false)
    return Unit
}
