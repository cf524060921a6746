/*
 * Holds one lazily created UserDictionaryRepository and one UserDictionaryManager. Each is built
 * on its first request behind a double-checked lock on this object.
 */
package app.dictionary

import android.content.Context
import app.userdictionary.UserDictionaryManager

object ManagerRegistry {

    private var revertedWordsManager: UserDictionaryRepository? = null
    private var userDictionaryManager: UserDictionaryManager? = null

    fun getRevertedWordsManager(context: Context): UserDictionaryRepository {
        revertedWordsManager?.let { return it }
        // Both getters lock the same monitor, so building one manager briefly blocks building the
        // other. The manager is built with the first caller's context, and contexts passed on
        // later calls are ignored.
        return synchronized(this) {
            val existing = revertedWordsManager
            if (existing != null) {
                return@synchronized existing
            }
            val manager = UserDictionaryRepository(context)
            revertedWordsManager = manager
            manager
        }
    }

    fun getUserDictionaryManager(context: Context): UserDictionaryManager {
        userDictionaryManager?.let { return it }
        return synchronized(this) {
            val existing = userDictionaryManager
            if (existing != null) {
                return@synchronized existing
            }
            val manager = UserDictionaryManager(context)
            userDictionaryManager = manager
            manager
        }
    }
}
