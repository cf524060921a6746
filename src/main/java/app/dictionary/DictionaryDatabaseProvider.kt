/*
 * Returns the shared UserDictionaryDatabase and builds it on first use with double-checked
 * locking. The stored instance is read once without a lock, then read again under this provider's
 * monitor before a database is built and stored with setInstance.
 */
package app.dictionary

import android.content.Context
import androidx.room.Room
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase

class DictionaryDatabaseProvider {

    fun getDatabase(context: Context): UserDictionaryDatabase {
        var instance = UserDictionaryDatabase.getInstance()
        if (instance != null) {
            return instance
        }
        // The second getInstance check under the lock stops two threads that both missed the first
        // check from each building a database.
        return synchronized(this) {
            var retry = UserDictionaryDatabase.getInstance()
            if (retry != null) {
                return@synchronized retry
            }
            // The application context is used so the database does not keep a shorter-lived
            // context, such as an Activity, alive.
            val appContext = context.applicationContext
            val builder = Room.databaseBuilder(
                appContext,
                UserDictionaryDatabase::class.java
            , "syrono_dictionary"
            )
            builder.addMigrations(UserDictionaryDatabase.getMigration1To2())
            // Any schema change without a registered path, meaning anything other than 1 to 2,
            // drops and recreates the tables, and the stored words are lost.
            builder.fallbackToDestructiveMigration()
            val built = builder.build()
            val instance = built
            UserDictionaryDatabase.setInstance(instance)
            instance
        }
    }
}
