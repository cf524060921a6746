package com.syrono.ai.keyboard.promptLib.internal;

import action.GuardedAction;
import promptdb.PromptDao;
import app.prompts.db.PromptDaoImpl;
import app.prompts.db.PromptDatabaseCallback;
import app.prompts.db.PromptMigration;

import database.DatabaseSetup;
import database.SchemaInfo;

import migration.SchemaMigration;

import config.DatabaseConfig;
import config.SqlOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PromptDatabase_Impl extends PromptDatabase {
  private volatile PromptDao _promptDao;

  @Override
  public SqlOpenHelper createOpenHelper(final DatabaseSetup config) {
    final GuardedAction _openCallback = new GuardedAction(config, new PromptDatabaseCallback(this), "8049a7bea218e4f6ddc67fc393749597", "8113e41f612210789a00d0e09081809c");
    final DatabaseConfig _sqliteConfig = new DatabaseConfig(config.context, config.name, _openCallback, false, false);
    final SqlOpenHelper _helper = config.openHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public SchemaInfo createSchemaInfo() {
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    // One table, "PromptEntity", with no shadow tables and no views.
    final SchemaInfo _infoPromptEntity = new SchemaInfo(this, _shadowTablesMap, _viewTables, "PromptEntity");
    return _infoPromptEntity;
  }

  @Override
  public List getAutoMigrations(
      final Map autoMigrationSpecs) {
    // Steps chain 1→2, 2→3, 3→4, so a database at version 1 to 3 reaches 4; a new step must start
    // where the last one ends.
    return Arrays.asList(new SchemaMigration[] {new PromptMigration(1, 2, 0), new PromptMigration(2, 3, 1), new PromptMigration(3, 4, 2)});
  }

  @Override
  public Set getAutoMigrationSpecs() {
    // A new empty set on every call.
    return new HashSet();
  }

  @Override
  public Map getRequiredTypeConverters() {
    final HashMap _typeConvertersMap = new HashMap();
    // PromptDao maps to an empty list, so it needs no type converters.
    _typeConvertersMap.put(PromptDao.class, Collections.EMPTY_LIST);
    return _typeConvertersMap;
  }

  @Override
  public PromptDao getPromptDao() {
    // Double-checked locking: the volatile field lets this unlocked read see a fully built DAO,
    // and the lock ensures only one is created.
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
}
