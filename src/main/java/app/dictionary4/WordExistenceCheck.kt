/*
 * Reports whether the user dictionary DAO's getWord returns a non-null entry for the given query.
 */
package app.dictionary4

import android.content.Context
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase

class WordExistenceCheck(private val context: Context) {

    suspend fun check(query: String): Boolean {
        val db = UserDictionaryDatabase.Companion.getDatabase(this.context)
        return db.userDictionaryDao.getWord(query) != null
    }
}
