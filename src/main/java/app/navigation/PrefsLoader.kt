/*
 * Reads stored datastore lines, keeps those that parse as keys and passes the list on; the result
 * is null when the read returns null.
 */
package app.navigation

import android.content.Context

internal suspend fun loadPrefs(appContext: Context, prefs: AppPrefs) =
  DatastoreUtils.readDatastoreLines(appContext, prefs)
    ?.mapNotNull { DatastoreUtils.parseKey(it) }
    ?.let { Kb.n_2.y1(it) }
