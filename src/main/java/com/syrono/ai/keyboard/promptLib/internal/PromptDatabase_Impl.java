/*
 * Room implementation of PromptDatabase over the single PromptEntity table. It builds the open
 * helper with a PromptDatabaseCallback and tracks PromptEntity for change notifications. It
 * upgrades through three chained migrations and lazily creates one shared PromptDaoImpl.
 */
package com.syrono.ai.keyboard.promptLib.internal;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.prompts.db.PromptDaoImpl;
import app.prompts.db.PromptDatabaseCallback;
import app.prompts.db.PromptMigration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PromptDatabase_Impl extends PromptDatabase {
  private volatile PromptDao _promptDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Room checks these two hashes against those recorded in the database when it opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new PromptDatabaseCallback(this), "8049a7bea218e4f6ddc67fc393749597", "8113e41f612210789a00d0e09081809c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so both maps stay empty and only PromptEntity is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    final InvalidationTracker _infoPromptEntity = new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PromptEntity");
    return _infoPromptEntity;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Migrations chain 1 to 2, 2 to 3 and 3 to 4. For example, a version-2 database runs the
    // second and then the third to reach version 4.
    return Arrays.asList(new Migration[] {new PromptMigration(1, 2, 0), new PromptMigration(2, 3, 1), new PromptMigration(3, 4, 2)});
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(PromptDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public PromptDao getPromptDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check inside it stops two threads from each creating a PromptDaoImpl.
    if (_promptDao != null) {
      return _promptDao;
    } else {
      synchronized(this) {
        if(_promptDao == null) {
          _promptDao = new PromptDaoImpl(this);
        }
        return _promptDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Unless main-thread queries are allowed, Room throws here when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PromptEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /**
   * The open callback lives in another package, so it reaches the protected callback list and
   * the opened database through these.
   */
  public static List<? extends Callback> getCallbacks(PromptDatabase_Impl database) {
    return database.mCallbacks;
  }

  // Lets the callback store the opened database in Room's protected field.
  public static void setDatabase(PromptDatabase_Impl database, SupportSQLiteDatabase db) {
    database.mDatabase = db;
  }

  // Passes the opened database to Room's internal invalidation tracker setup.
  public static void initInvalidationTracker(PromptDatabase_Impl database, SupportSQLiteDatabase db) {
    database.internalInitInvalidationTracker(db);
  }
}
