/*
 * Room's open-helper delegate for the prompt database: it creates and drops the single
 * PromptEntity table, records the schema identity in room_master_table, checks that the live table
 * matches the entity definition, and wires the opened database into the owning
 * PromptDatabase_Impl. Room calls createAllTables when the database is first created, onPreMigrate
 * before migrations run, onValidateSchema to accept or reject the resulting schema, and onOpen
 * once the database is ready.
 */
package app.prompts.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The PromptEntity definition here has to stay in step with the rebuild migration and with the
 * expected columns built in onValidateSchema.
 */
public final class PromptDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * The database implementation whose callback list, stored database and invalidation tracker
     * these hooks read and set.
     */
    final PromptDatabase_Impl owner;

    public PromptDatabaseCallback(PromptDatabase_Impl promptDatabase_Impl) {
        // Passes 4 as the schema version that Room compares with the version stored in the
        // database file.
        super(4);
        this.owner = promptDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes a repeated run a no-op; the defaults written here as false, 0, true
        // and false must read the same as the default strings given in onValidateSchema.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PromptEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `prompt` TEXT NOT NULL, `icon` TEXT, `description` TEXT, `isFavorite` INTEGER NOT NULL, `isAddedToKeyboard` INTEGER NOT NULL, `hint` TEXT, `category` TEXT NOT NULL, `isCustom` INTEGER NOT NULL, `isPopular` INTEGER NOT NULL DEFAULT false, `popularity` INTEGER NOT NULL DEFAULT 0, `isSynced` INTEGER NOT NULL DEFAULT true, `isDeleted` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed row id keeps exactly one identity row however often this
        // runs; Room compares this stored hash with the one it expects when it opens the database.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8049a7bea218e4f6ddc67fc393749597')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase database) {
        // Only PromptEntity is dropped; room_master_table stays in place.
        database.execSQL("DROP TABLE IF EXISTS `PromptEntity`");
        if (PromptDatabase_Impl.getCallbacks(this.owner) != null) {
            int size = PromptDatabase_Impl.getCallbacks(this.owner).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) PromptDatabase_Impl.getCallbacks(this.owner).get(i)).getClass();
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
        if (PromptDatabase_Impl.getCallbacks(this.owner) != null) {
            int size = PromptDatabase_Impl.getCallbacks(this.owner).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) PromptDatabase_Impl.getCallbacks(this.owner).get(i)).getClass();
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        // The database is stored on the owner before initInvalidationTracker is called and before any open callback
        // receives it.
        PromptDatabase_Impl.setDatabase(this.owner, database);
        PromptDatabase_Impl.initInvalidationTracker(this.owner, database);
        // The callback list may be null, so all three loops check it first; each registered
        // callback receives onOpen with the same database object.
        if (PromptDatabase_Impl.getCallbacks(this.owner) != null) {
            int size = PromptDatabase_Impl.getCallbacks(this.owner).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) PromptDatabase_Impl.getCallbacks(this.owner).get(i)).onOpen(database);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase database) {
        // Drops Room's full-text sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(database);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        // A capacity of 14 matches the fourteen columns; each Column takes name, declared type,
        // not-null flag, primary-key position and default text, so id is the only key column, at
        // position 1.
        HashMap<String, TableInfo.Column> map = new HashMap<>(14);
        map.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("isAddedToKeyboard", new TableInfo.Column("isAddedToKeyboard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("hint", new TableInfo.Column("hint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("isCustom", new TableInfo.Column("isCustom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default strings are compared with the DEFAULT clauses of the live table; a table whose
        // isSynced column has DEFAULT false, as PromptMigration variant 1 adds it, does not equal
        // this, while the rebuild variant creates it with DEFAULT true.
        map.put("isPopular", new TableInfo.Column("isPopular", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        map.put("popularity", new TableInfo.Column("popularity", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        map.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, "true", TableInfo.CREATED_FROM_ENTITY));
        map.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index on the real table makes validation
        // fail.
        TableInfo tableInfo = new TableInfo("PromptEntity", map, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo tableInfoRead = TableInfo.read(database, "PromptEntity");
        // Equality covers columns, foreign keys and indices; on a mismatch the message carries
        // both the expected and the found description, so the difference appears in Room's error.
        if (tableInfo.equals(tableInfoRead)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "PromptEntity(com.syrono.ai.keyboard.promptLib.internal.PromptEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
    }
}
