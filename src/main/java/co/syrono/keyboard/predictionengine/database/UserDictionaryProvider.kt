/*
 * Creates the Room database for the dictionary lazily and stores the single instance in
 * UserDictionaryDatabase.INSTANCE. A lock makes concurrent first calls share one build instead of
 * creating two databases. It also holds optional references to the two dictionary managers.
 */
package co.syrono.keyboard.predictionengine.database

import android.content.Context

import androidx.room.Room

import co.syrono.keyboard.predictionengine.dictionary.UserDictionaryManager

object UserDictionaryProvider {
    var revertedWordsManager: RevertedWordsManager? = null
    var userDictionaryManager: UserDictionaryManager? = null

    fun getDatabase(context: Context): UserDictionaryDatabase {
      // INSTANCE is checked both before and inside the lock, so only the first caller builds, and
      // later calls skip the lock entirely.
      return UserDictionaryDatabase.INSTANCE ?: synchronized(this) {
        // Uses the application context so the database does not hold on to the caller's context.
        // Version 1 is upgraded through MIGRATION_1_2. Any upgrade without a registered migration
        // drops and recreates the tables, and their stored data is lost.
        UserDictionaryDatabase.INSTANCE ?: Room.databaseBuilder(
          context.applicationContext,
          UserDictionaryDatabase::class.java,
          "syrono_dictionary"
        ).addMigrations(UserDictionaryDatabase.MIGRATION_1_2)
            .fallbackToDestructiveMigration()
           .build()
          .also { database ->
            UserDictionaryDatabase.INSTANCE = database
          }
      }
    }
}
