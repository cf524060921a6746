/*
 * Implements the Room database for the single clipboard_history table. createOpenHelper builds the
 * SQLite helper through the factory in the DatabaseConfiguration, with a RoomOpenHelper around a
 * ClipboardHistoryDatabaseOpenCallback. The static access$ methods let package classes outside the
 * RoomDatabase hierarchy read mCallbacks, set mDatabase and start invalidation tracking. The DAO
 * is made once on demand, and clearAllTables removes every row in one transaction. No
 * auto-migrations or type converters are declared.
 */
package com.syrono.ai.keyboard.ime.clipboard.provider;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Like the files database, but it tracks clipboard_history and hands out a ClipboardHistoryDao_Impl.
 */
public final class ClipboardHistoryDatabase_Impl extends ClipboardHistoryDatabase {
    public static List<? extends Callback> access$getCallbacks$p(
            ClipboardHistoryDatabase_Impl $this) {
        return $this.mCallbacks;
    }

    public static void access$setDatabase$p(
            ClipboardHistoryDatabase_Impl $this, SupportSQLiteDatabase database) {
        $this.mDatabase = database;
    }

    /**
     * Volatile so the unlocked read in getClipboardHistoryDao never sees a partly built DAO.
     */
    private volatile ClipboardHistoryDao _clipboardHistoryDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because there are no shadow tables or views; only clipboard_history
        // is reported to observers.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewMap = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewMap, "clipboard_history");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper compares these hashes with the identity saved in the database file on
        // open and fails if they differ, so they must track the schema.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new ClipboardHistoryDatabaseOpenCallback(
                this), "6fbec9d7ea017f8aefac4fb84dbd5189",
                "cd60bc1b6ba50bcdef9857e998e64e96");
                // The false flags are useNoBackupDirectory and allowDataLossOnRecovery; a null
                // config.name yields an in-memory database.
                SupportSQLiteOpenHelper.Configuration sqlHelperConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(sqlHelperConfig);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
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
        _typeConvertersMap.put(ClipboardHistoryDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ClipboardHistoryDao getClipboardHistoryDao() {
        // Fast path that takes no lock once the DAO exists.
        if (_clipboardHistoryDao != null) {
            return _clipboardHistoryDao;
        } else {
            synchronized(this) {
                // Re-checked under the lock so two threads racing past the first check still
                // create only one DAO.
                if(_clipboardHistoryDao == null) {
                    _clipboardHistoryDao = new ClipboardHistoryDao_Impl(this);
                }
                return _clipboardHistoryDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were enabled.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // If the delete throws, the transaction is never marked successful and the finally block's
        // endTransaction rolls it back.
        try {
            super.beginTransaction();
            // Deletes the rows but keeps the table and its schema.
            _db.execSQL("DELETE FROM `clipboard_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /** Lets the open callback start the invalidation tracker once the database is open. */
    public static void access$initInvalidationTracker(ClipboardHistoryDatabase_Impl $this, SupportSQLiteDatabase database) {
        $this.internalInitInvalidationTracker(database);
    }
}
