/*
 * Concrete Room database for the ThemeImage table. It builds the open helper around
 * ThemeDatabaseCallback, creates one ThemeImageDaoImpl lazily, and empties the table in
 * clearAllTables. It declares no auto-migrations or type converters. The static accessors let the
 * callback in another package reach the protected callback list, the database field and
 * invalidation tracker setup.
 */
package com.syrono.ai.keyboard.app.home.theme.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.theme.dao.ThemeDatabaseCallback;
import app.theme.dao.ThemeImageDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeDatabase_Impl extends ThemeDatabase {
    private volatile ThemeImageDao _themeImageDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Only ThemeImage is watched for changes, and the empty maps declare no shadow tables and
        // no views.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "ThemeImage");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings are the schema identity hashes Room compares with the hash stored in the
        // database file when it opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new ThemeDatabaseCallback(this),"ff2d5fd7c68c9a2b7df5678addb213ce", "79432e1c807c98dbac263d23768de817");
        final SupportSQLiteOpenHelper.Configuration _sqlConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqlConfig);
        return _helper;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
        // No automatic migrations are generated for this database.
        return Arrays.asList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is listed with an empty list, so it needs no type converters.
        _typeConvertersMap.put(ThemeImageDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ThemeImageDao getThemeImageDao() {
        // The volatile read skips the lock once the DAO exists, and the second check inside the
        // lock stops two racing threads from each creating an instance.
        if (_themeImageDao != null) {
            return _themeImageDao;
        } else {
            synchronized(this) {
                if(_themeImageDao == null) {
                    _themeImageDao = new ThemeImageDaoImpl(this);
                }
                return _themeImageDao;
            }
        }
    }
    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in one transaction, and because endTransaction sits in finally, a
            // throwing execSQL rolls back when setTransactionSuccessful is never reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ThemeImage`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * The open callback lives in another package, so it reaches the protected callback list and
     * the opened database through these.
     */
    public static List<? extends Callback> getCallbacks(ThemeDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static void setDatabase(ThemeDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    public static void initInvalidationTracker(ThemeDatabase_Impl database, SupportSQLiteDatabase db) {
        database.internalInitInvalidationTracker(db);
    }
}
