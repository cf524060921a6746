/*
 * Deletes a named SharedPreferences file and returns the platform's Boolean result.
 */
package storage.prefs

import android.content.Context

object PrefsDeleter {
    fun deletePreferences(context: Context, name: String): Boolean =
        context.deleteSharedPreferences(name)
}
