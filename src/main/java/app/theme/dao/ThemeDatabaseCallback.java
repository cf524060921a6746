/*
 * Room open-helper delegate for the theme database at schema version 2, with one table,
 * ThemeImage. createAllTables builds ThemeImage and room_master_table and stores the identity hash
 * that Room compares on open. onPreMigrate prepares for migrations, and onValidateSchema compares
 * the table on disk with the shape this code expects. onOpen gives the open connection to
 * ThemeDatabase_Impl, starts its invalidation tracking, and then notifies the registered
 * callbacks.
 */
package app.theme.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;


public final class ThemeDatabaseCallback extends RoomOpenHelper.Delegate {

    final ThemeDatabase_Impl database;

    public ThemeDatabaseCallback(ThemeDatabase_Impl impl) {
        // 2 is the schema version described here. A database file at a lower version makes Room
        // apply migrations up to it.
        super(2);
        database = impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // This column list must match the map in onValidateSchema column for column. Any
        // difference makes validation fail when the database is opened.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeImage` (`themeID` TEXT NOT NULL, `localFilePath` TEXT, `remoteFilePath` TEXT, `backgroundAlpha` REAL NOT NULL, `isCustomTheme` INTEGER NOT NULL, `isImageTheme` INTEGER NOT NULL, `isDayTheme` INTEGER NOT NULL, `thumbnailImage` TEXT, `themeCategoryTitle` TEXT NOT NULL, `isRetired` INTEGER NOT NULL, PRIMARY KEY(`themeID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table holds the schema identity hash that Room checks against the
        // hash it expects when opening.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff2d5fd7c68c9a2b7df5678addb213ce')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ThemeImage`");
        if (ThemeDatabase_Impl.getCallbacks(database) != null) {
            int size = ThemeDatabase_Impl.getCallbacks(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) ThemeDatabase_Impl.getCallbacks(database).get(i)).getClass();
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        if (ThemeDatabase_Impl.getCallbacks(database) != null) {
            int size = ThemeDatabase_Impl.getCallbacks(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) ThemeDatabase_Impl.getCallbacks(database).get(i)).getClass();
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection and invalidation tracker are set up before any callback's onOpen, so
        // callbacks already see a usable database.
        ThemeDatabase_Impl.setDatabase(database, db);
        ThemeDatabase_Impl.initInvalidationTracker(database, db);
        if (ThemeDatabase_Impl.getCallbacks(database) != null) {
            int size = ThemeDatabase_Impl.getCallbacks(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) ThemeDatabase_Impl.getCallbacks(database).get(i)).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's helper that drops FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Arguments are name, type affinity, notNull, primary-key position, default value and
        // creation source. themeID is the only key column, at position 1, and every other column
        // has position 0.
        HashMap<String, TableInfo.Column> map = new HashMap<>(10);
        map.put("themeID", new TableInfo.Column("themeID", "TEXT", true, 1, null, 1));
        map.put("localFilePath", new TableInfo.Column("localFilePath", "TEXT", false, 0, null, 1));
        map.put("remoteFilePath", new TableInfo.Column("remoteFilePath", "TEXT", false, 0, null, 1));
        map.put("backgroundAlpha", new TableInfo.Column("backgroundAlpha", "REAL", true, 0, null, 1));
        map.put("isCustomTheme", new TableInfo.Column("isCustomTheme", "INTEGER", true, 0, null, 1));
        map.put("isImageTheme", new TableInfo.Column("isImageTheme", "INTEGER", true, 0, null, 1));
        map.put("isDayTheme", new TableInfo.Column("isDayTheme", "INTEGER", true, 0, null, 1));
        map.put("thumbnailImage", new TableInfo.Column("thumbnailImage", "TEXT", false, 0, null, 1));
        map.put("themeCategoryTitle", new TableInfo.Column("themeCategoryTitle", "TEXT", true, 0, null, 1));
        map.put("isRetired", new TableInfo.Column("isRetired", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
        TableInfo tableInfo = new TableInfo("ThemeImage", map, hashSet, hashSet2);
        // Reads the table as it actually exists in the database, and compares it with the expected
        // definition using equals.
        TableInfo tableInfo2 = TableInfo.read(db, "ThemeImage");
        if (!tableInfo.equals(tableInfo2)) {
            // The failure result carries both table descriptions, so the message shows exactly
            // which column differs.
            return new RoomOpenHelper.ValidationResult(false, "ThemeImage(com.syrono.ai.keyboard.app.home.theme.database.ThemeImage).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
