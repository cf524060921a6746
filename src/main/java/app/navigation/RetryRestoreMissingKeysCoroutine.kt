/*
 * Delegates to DatastoreLoadGuard3.writeRepairedFile, the same call restoreMissingKeysCoroutine
 * makes.
 */
package app.navigation

import android.content.Context

suspend fun retryRestoreMissingKeysCoroutine(context: Context, prefs: AppPrefs, missingKeys: List<String>) =
    DatastoreLoadGuard3.writeRepairedFile(context, prefs, missingKeys)
