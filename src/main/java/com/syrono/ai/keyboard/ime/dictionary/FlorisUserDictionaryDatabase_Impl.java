/*
 * Implements the Room database for the words table. createOpenHelper wraps a
 * FlorisUserDictionaryDatabaseCallback in a RoomOpenHelper and builds the SQLite helper with the
 * configured factory. The static helpers callbacksOf, initInvalidationTracker and assignDatabase
 * let package classes reach RoomDatabase's protected mCallbacks, tracker start-up and mDatabase.
 * getUserDictionaryDao hands out one UserDictionaryDao_Impl, created lazily, and clearAllTables
 * deletes every word inside a transaction. No auto-migrations or type converters are declared.
 */
package com.syrono.ai.keyboard.ime.dictionary;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FlorisUserDictionaryDatabase_Impl extends FlorisUserDictionaryDatabase {
    public static List<? extends Callback> callbacksOf(
            FlorisUserDictionaryDatabase_Impl $this) {
        return $this.mCallbacks;
    }

    public static void initInvalidationTracker(FlorisUserDictionaryDatabase_Impl $this, SupportSQLiteDatabase db) {
        $this.internalInitInvalidationTracker(db);
    }

    public static void assignDatabase(
            FlorisUserDictionaryDatabase_Impl $this, SupportSQLiteDatabase database) {
        $this.mDatabase = database;
    }

    /**
     * Volatile so the lock-free read at the top of getUserDictionaryDao sees a fully built DAO.
     */
    private volatile UserDictionaryDao _userDictionaryDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewMap = new HashMap<>(0);
        // No shadow tables or views, so only the words table is watched; observers of any other
        // table would never be notified.
        return new InvalidationTracker(this, shadowTablesMap, viewMap, "words");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper checks these two hashes against the identity stored in the database file
        // when it opens, failing on a mismatch, so they must follow schema changes.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new FlorisUserDictionaryDatabaseCallback(this), "787af4a2df15bf9d2c0597519d3fb273", "05731baf9911eb748893b26709a62ac6");
        Context context = config.context;
        // The false flags are useNoBackupDirectory and allowDataLossOnRecovery; a null config.name
        // means an in-memory database.
        SupportSQLiteOpenHelper.Configuration sqlHelperConfig = new SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(sqlHelperConfig);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty list, so Room gets no automatic migrations from this class.
        return Arrays.<Migration>asList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(UserDictionaryDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final UserDictionaryDao getUserDictionaryDao() {
        // Lock-free return once the DAO has been created.
        if (_userDictionaryDao != null) {
            return _userDictionaryDao;
        } else {
            synchronized(this) {
                // The check under the lock ensures exactly one UserDictionaryDao_Impl instance exists.
                if(_userDictionaryDao == null) {
                    _userDictionaryDao = new UserDictionaryDao_Impl(this);
                }
                return _userDictionaryDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed for this database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Should execSQL throw, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the delete back.
        try {
            super.beginTransaction();
            // Removes all rows while leaving the words table in place.
            _db.execSQL("DELETE FROM `words`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
