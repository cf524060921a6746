package app.theme.dao;

import Ac.s_2;

import W3.y_2;

import app.database.SupportSQLiteDatabase;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase_Impl;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import p4.b_2;
import Y3.a_2;
import Y3.TableInfo;

public final class ThemeDatabaseCallback extends y_2 {

    final ThemeDatabase_Impl database;

    public ThemeDatabaseCallback(ThemeDatabase_Impl impl) {
        super(2);
        database = impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Column names, order and nullability must match onValidateSchema, the insert adapter's
        // bind indices and the positional reads in GetAllThemeImagesCallable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeImage` (`themeID` TEXT NOT NULL, `localFilePath` TEXT, `remoteFilePath` TEXT, `backgroundAlpha` REAL NOT NULL, `isCustomTheme` INTEGER NOT NULL, `isImageTheme` INTEGER NOT NULL, `isDayTheme` INTEGER NOT NULL, `thumbnailImage` TEXT, `themeCategoryTitle` TEXT NOT NULL, `isRetired` INTEGER NOT NULL, PRIMARY KEY(`themeID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps exactly one row, which is overwritten each
        // time the tables are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff2d5fd7c68c9a2b7df5678addb213ce')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Each registered callback is only cast, and no method is called on it. An element of
        // another type throws ClassCastException.
        db.execSQL("DROP TABLE IF EXISTS `ThemeImage`");
        if (ThemeDatabase_Impl.getCallbacks(database) != null) {
            int size = ThemeDatabase_Impl.getCallbacksCopy(database).size();
            for (int i = 0; i < size; i++) {
                ((b_2) ThemeDatabase_Impl.getCallbacksView(database).get(i)).getClass();
            }
        }
    }

    /**
     * As in dropAllTables, callbacks are only type-checked here and are not invoked.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        if (ThemeDatabase_Impl.getCallbacksAll(database) != null) {
            int size = ThemeDatabase_Impl.getCallbacksRef(database).size();
            for (int i = 0; i < size; i++) {
                ((b_2) ThemeDatabase_Impl.getCallbacksHolder(database).get(i)).getClass();
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The database reference is stored before the invalidation tracker starts and before the
        // callbacks run, so both see an opened database.
        ThemeDatabase_Impl.setDatabase(database, db);
        database.internalInitInvalidationTracker(db);
        if (ThemeDatabase_Impl.getCallbacksSnapshot(database) != null) {
            int size = ThemeDatabase_Impl.getCallbacksStore(database).size();
            for (int i = 0; i < size; i++) {
                ((b_2) ThemeDatabase_Impl.getCallbacksList(database).get(i)).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) throws IOException {
        a9.e_2.dropFtsSyncTriggers(db);
    }

    /**
     * Builds the expected shape of ThemeImage and compares it with what is actually on disk. Any
     * difference fails the open with both descriptions in the message.
     */
    @Override
    public s_2 onValidateSchema(SupportSQLiteDatabase db) throws IOException {
        // Capacity ten matches the ten columns of ThemeImage.
        HashMap map = new HashMap(10);
        // Only themeID gets 1 in the first argument, matching its PRIMARY KEY declaration. The
        // final flag follows each column's NOT NULL.
        map.put("themeID", new a_2(1, 1, "themeID", "TEXT", null, true));
        map.put("localFilePath", new a_2(0, 1, "localFilePath", "TEXT", null, false));
        map.put("remoteFilePath", new a_2(0, 1, "remoteFilePath", "TEXT", null, false));
        map.put("backgroundAlpha", new a_2(0, 1, "backgroundAlpha", "REAL", null, true));
        map.put("isCustomTheme", new a_2(0, 1, "isCustomTheme", "INTEGER", null, true));
        map.put("isImageTheme", new a_2(0, 1, "isImageTheme", "INTEGER", null, true));
        map.put("isDayTheme", new a_2(0, 1, "isDayTheme", "INTEGER", null, true));
        map.put("thumbnailImage", new a_2(0, 1, "thumbnailImage", "TEXT", null, false));
        map.put("themeCategoryTitle", new a_2(0, 1, "themeCategoryTitle", "TEXT", null, true));
        map.put("isRetired", new a_2(0, 1, "isRetired", "INTEGER", null, true));
        // Both sets are empty, so a foreign key or index on the table would make validation fail.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("ThemeImage", map, hashSet, hashSet2);
        TableInfo tableInfo2 = TableInfo.read(db, "ThemeImage");
        if (!tableInfo.equals(tableInfo2)) {
            return new s_2(false, "ThemeImage(com.syrono.ai.keyboard.app.home.theme.database.ThemeImage).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        }
        return new s_2(true, null);
    }
}
