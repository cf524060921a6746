/*
 * Declares the Room database for the user dictionary, keeping a process-wide instance slot and a
 * migration from schema version 1 to 2 as static state; callers store and read the instance
 * through the static setter and getter, and subclasses supply the DAO.
 */
package co.syrono.keyboard.predictionengine.database;

import app.dictionary.DictionaryDatabaseProvider;
import app.dictionary.RevertedWordsMigration;
import app.dictionary.UserDictionaryDao;

import androidx.room.RoomDatabase;

public abstract class UserDictionaryDatabase extends RoomDatabase {
    public static final DictionaryDatabaseProvider Companion = new DictionaryDatabaseProvider();
    private static final RevertedWordsMigration MIGRATION_1_2 = new RevertedWordsMigration(1, 2);
    /**
     * Volatile so a database stored by setInstance on one thread is seen by getInstance on others;
     * it stays null until set.
     */
    private static volatile UserDictionaryDatabase INSTANCE;

    // Static accessors for the shared instance and the migration.
    public static final UserDictionaryDatabase getInstance() {
        return INSTANCE;
    }

    public static final RevertedWordsMigration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public static final void setInstance(UserDictionaryDatabase database) {
        INSTANCE = database;
    }

    public abstract UserDictionaryDao getUserDictionaryDao();
}
