/*
 * Implements the Room database for the clipboard_files table. createOpenHelper wraps a
 * ClipboardFilesDatabaseOpenCallback in a RoomOpenHelper and passes it to the configured SQLite
 * factory. The static access$ methods expose RoomDatabase's protected callback list, database
 * field and tracker start-up to other classes in this package. getClipboardFilesDao creates one
 * DAO on first use, and clearAllTables empties the table in a transaction.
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


public final class ClipboardFilesDatabase_Impl extends ClipboardFilesDatabase {
    public static List<? extends Callback> access$getCallbacks$p(
            ClipboardFilesDatabase_Impl $this) {
        return $this.mCallbacks;
    }

    public static void access$setDatabase$p(
            ClipboardFilesDatabase_Impl $this, SupportSQLiteDatabase database) {
        $this.mDatabase = database;
    }

    /**
     * Volatile so a thread that finds it non-null on the unlocked path also sees a fully
     * constructed DAO.
     */
    private volatile ClipboardFilesDao _clipboardFilesDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so the tracker watches only the named table; a new table
        // must be named here too or its observers never hear of changes.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewMap = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewMap, "clipboard_files");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper checks these hash strings against the schema identity stored in the
        // database file when it opens it and fails on a mismatch, so they must change together
        // with the schema.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new ClipboardFilesDatabaseOpenCallback(
                this), "d573e2ae2cbe7026957bc8d8fda291f3",
                "e6bdc24c15b1e1af8af23daa50b6a3ee");
                // The two false values are useNoBackupDirectory and allowDataLossOnRecovery; a
                // null config.name gives an in-memory database.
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
        _typeConvertersMap.put(ClipboardFilesDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ClipboardFilesDao getClipboardFilesDao() {
        if (_clipboardFilesDao != null) {
            return _clipboardFilesDao;
        } else {
            synchronized(this) {
                // Checked again under the lock because another thread may have stored a DAO after
                // the first check; this keeps one instance per database object.
                if(_clipboardFilesDao == null) {
                    _clipboardFilesDao = new ClipboardFilesDao_Impl(this);
                }
                return _clipboardFilesDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the delete back.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `clipboard_files`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /** Lets the open callback start the invalidation tracker once the database is open. */
    public static void access$initInvalidationTracker(ClipboardFilesDatabase_Impl $this, SupportSQLiteDatabase database) {
        $this.internalInitInvalidationTracker(database);
    }
}
