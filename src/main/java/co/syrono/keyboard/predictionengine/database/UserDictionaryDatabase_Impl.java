/*
 * Concrete Room database that builds the SQLite open helper, tracks changes to the
 * user_dictionary_words and reverted_words tables, and lazily creates one DAO per instance. Room
 * calls createOpenHelper and createInvalidationTracker while building the database. The static
 * helpers let the open-helper callback reach the protected callback list, the database field and
 * the tracker setup from outside the class. clearAllTables empties both tables inside one
 * transaction.
 */
package co.syrono.keyboard.predictionengine.database;

import app.dictionary.UserDictionaryDao;
import app.dictionary.UserDictionaryDaoImpl;
import app.dictionary.UserDictionaryDatabaseCallback;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDictionaryDatabase_Impl extends UserDictionaryDatabase {
    /**
     * Volatile so the unlocked first check in getUserDictionaryDao sees a DAO that another thread
     * has already published.
     */
    private volatile UserDictionaryDao _userDictionaryDao;

    // Static accessors used by the open helper callback.
    public static List<? extends Callback> callbacksOf(UserDictionaryDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends Callback> callbackListOf(UserDictionaryDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Writes the protected database field, which the open-helper callback cannot set directly.
     */
    public static void assignDatabase(UserDictionaryDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static void initInvalidationTracker(UserDictionaryDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    public static List<? extends Callback> registeredCallbacksOf(UserDictionaryDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> map = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap = new HashMap<>(0);
        // Both maps are empty, so there are no shadow tables or views; the tracker watches exactly
        // the two named tables, and observers of either one are notified on changes.
        return new InvalidationTracker(this, map, hashMap, "user_dictionary_words", "reverted_words");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The two strings are passed as Room's identity and legacy hashes, which Room compares
        // with the schema stored on disk when the database is opened.
        RoomOpenHelper room_openHelper = new RoomOpenHelper(databaseConfiguration, new UserDictionaryDatabaseCallback(this), "f1b20b00509fa094f62523270bba2b43", "2c85f52aef371e96059c699b1543c072");
        Context context = databaseConfiguration.context;
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, room_openHelper, false, false);
        // The helper comes from the configuration's factory, so the SQLite implementation is
        // chosen by whoever built the configuration.
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // Returns a fresh empty list, so Room applies no auto-migrations to this database.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // The DAO is registered with an empty list, meaning it needs no type converters.
        hashMap.put(UserDictionaryDao.class, Collections.<Class<?>>emptyList());
        return hashMap;
    }

    @Override
    public final UserDictionaryDao getUserDictionaryDao() {
        // Double-checked locking: the fast path returns an existing DAO without locking, and the
        // synchronized recheck makes two threads racing on the first call share one
        // UserDictionaryDaoImpl.
        UserDictionaryDao userDictionaryDao;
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

    @Override
    public void clearAllTables() {
        // Room forbids this call on the main thread, and assertNotMainThread throws there.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: if either statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_dictionary_words`");
            _db.execSQL("DELETE FROM `reverted_words`");
            super.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction is closed on success and on failure alike.
            super.endTransaction();
        }
    }
}
