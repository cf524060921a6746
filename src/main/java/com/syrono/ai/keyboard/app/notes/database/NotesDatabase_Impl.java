/*
 * Concrete Room database for the notes table. It wires NotesDatabaseCallback into the open helper,
 * lazily creates a single NoteDaoImpl, and deletes every note in clearAllTables. It declares no
 * auto-migrations and no type converters. The static helpers give the callback in another package
 * access to the protected callback list, the database field and the invalidation tracker.
 */
package com.syrono.ai.keyboard.app.notes.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notes.data.NoteDao;
import app.notes.data.NoteDaoImpl;
import notes.NotesDatabaseCallback;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotesDatabase_Impl extends NotesDatabase {
    private volatile NoteDao _noteDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // The tracker observes only the notes table, and the empty maps mean there are no shadow
        // tables or views.
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "notes");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings are passed to Room as the schema identity hashes it checks against the
        // opened file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new NotesDatabaseCallback(this),"bc0627fbf538b7d07bdd25861e7f357a", "4d8f28a3d99ca6db1cde9955fdb3b841");
        final SupportSQLiteOpenHelper.Configuration _sqlConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openCallback, false, false);
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqlConfig);
        return _helper;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
        // An empty list means Room generates no automatic migrations here.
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
        // NoteDao maps to an empty list, meaning it requires no type converters.
        _typeConvertersMap.put(NoteDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public NoteDao getNoteDao() {
        // Once the DAO exists, the volatile field is returned without locking. The re-check under
        // the lock keeps two threads that both saw null from creating two instances.
        if (_noteDao != null) {
            return _noteDao;
        } else {
            synchronized(this) {
                if(_noteDao == null) {
                    _noteDao = new NoteDaoImpl(this);
                }
                return _noteDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were enabled.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The table is wiped inside a transaction, and endTransaction in finally rolls back if
            // execSQL throws before setTransactionSuccessful.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `notes`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * The open callback lives in another package, so it reaches the protected callback list and
     * the opened database through these.
     */
    public static List<? extends Callback> getCallbacks(NotesDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static void setDatabase(NotesDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    public static void initInvalidationTracker(NotesDatabase_Impl database, SupportSQLiteDatabase db) {
        database.internalInitInvalidationTracker(db);
    }
}
