package co.syrono.keyboard.predictionengine.database;

import app.dictionary.UserDictionaryDao;
import app.dictionary.UserDictionaryDaoImpl;
import app.dictionary.UserDictionaryDatabaseCallback;

import roomhelper.Room_openHelper;

import room.DatabaseConfiguration;
import room.InvalidationTracker;

import android.content.Context;

import config.DatabaseConfig;
import config.SqlOpenHelper;

import app.database.SqliteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDictionaryDatabase_Impl extends UserDictionaryDatabase {
    private volatile UserDictionaryDao _userDictionaryDao;

    // Static accessors used by the open helper callback.
    public static List callbacksOf(UserDictionaryDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbackListOf(UserDictionaryDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void assignDatabase(UserDictionaryDatabase_Impl impl, SqliteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List registeredCallbacksOf(UserDictionaryDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap map = new HashMap(0);
        HashMap hashMap = new HashMap(0);
        // Changes to these two tables notify observers; there are no shadow tables or views, hence
        // the empty maps.
        return new InvalidationTracker(this, map, hashMap, "user_dictionary_words", "reverted_words");
    }

    @Override
    public final SqlOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        Room_openHelper room_openHelper = new Room_openHelper(databaseConfiguration, new UserDictionaryDatabaseCallback(this), "f1b20b00509fa094f62523270bba2b43", "2c85f52aef371e96059c699b1543c072");
        Context context = databaseConfiguration.context;
        DatabaseConfig configuration = new DatabaseConfig(context, databaseConfiguration.name, room_openHelper, false, false);
        // The factory comes from the configuration, so the SQLite backend is chosen by the caller,
        // not here.
        return databaseConfiguration.openHelperFactory.create(configuration);
    }

    @Override
    public final List createAutoMigrations(Map map) {
        // No auto-migrations; schema changes rely on MIGRATION_1_2 from the base class.
        return new ArrayList();
    }

    @Override
    public final Set getAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, so it maps to an empty list.
        hashMap.put(UserDictionaryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final UserDictionaryDao getUserDictionaryDao() {
        UserDictionaryDao userDictionaryDao;
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second null check inside prevents creating two DAOs.
        if (this._userDictionaryDao != null) {
            return this._userDictionaryDao;
        }
        synchronized (this) {
            if (this._userDictionaryDao == null) {
                this._userDictionaryDao = new UserDictionaryDaoImpl(this);
            }
            userDictionaryDao = this._userDictionaryDao;
        }
        return userDictionaryDao;
    }
}
