package app.dictionary

import android.content.Context
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase

class DictionaryDatabaseProvider {

    /**
     * Returns the one shared database, building it on first use.
     */
    fun getDatabase(context: Context): UserDictionaryDatabase {
        var instance = UserDictionaryDatabase.Companion.getInstance()
        if (instance != null) {
            return instance
        }
        return synchronized(this) {
            // Checked again under the lock so two racing callers do not both build a database.
            var retry = UserDictionaryDatabase.Companion.getInstance()
            if (retry != null) {
                return@synchronized retry
            }
            // The application context keeps the database from holding on to an activity.
            val appContext = context.applicationContext
            val builder = W3.h_2.b(
                appContext,
                UserDictionaryDatabase::class.java
            , "syrono_dictionary"
            )
            builder.a(UserDictionaryDatabase.getMigration1To2())
            builder.l = false
            builder.m = true
            val built = builder.b()
            val instance = built as UserDictionaryDatabase
            UserDictionaryDatabase.Companion.setInstance(instance)
            instance
        }
    }
}
