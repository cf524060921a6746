/*
 * Reads datastore lines through DatastoreLoadGuard3 and returns the distinct keys parsed from
 * them, skipping lines that parse to null. Returns null when readDatastoreLines returns null.
 */
package app.navigation

import android.content.Context

class PreferenceListLoader(
    private val context: Context,
    private val prefs: AppPrefs
) {

    suspend fun run(): Set<String>? {
        val lines = DatastoreLoadGuard3.readDatastoreLines(context, prefs) ?: return null
        return lines.mapNotNull(DatastoreLoadGuard3::parseKey).toSet()
    }
}
