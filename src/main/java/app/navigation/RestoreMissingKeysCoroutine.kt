/*
 * Delegates repairing the listed missing keys to DatastoreLoadGuard3.writeRepairedFile.
 */
package app.navigation

import android.content.Context

suspend fun restoreMissingKeysCoroutine(context: Context, prefs: AppPrefs, missingKeys: List<String>) =
    DatastoreLoadGuard3.writeRepairedFile(context, prefs, missingKeys)
