/*
 * Plugs the user-dictionary schema into Room's open helper at schema version 2. createAllTables
 * builds both tables and writes the identity hash into room_master_table. onOpen hands the opened
 * database to the UserDictionaryDatabase_Impl and starts its invalidation tracker, and only then
 * calls onOpen on each registered callback. onValidateSchema compares each live table with the
 * expected layout and reports the first one that differs.
 */
package app.dictionary;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class UserDictionaryDatabaseCallback extends RoomOpenHelper.Delegate {
    public UserDictionaryDatabaseCallback(UserDictionaryDatabase_Impl impl) {
        super(2);
        database = impl;
    }

    /**
     * Set once in the constructor. Every static helper on UserDictionaryDatabase_Impl called below
     * takes this instance.
     */
    final UserDictionaryDatabase_Impl database;

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // word is the primary key, so each word has at most one row. shortCut is the only column
        // without NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_dictionary_words` (`word` TEXT NOT NULL, `useCount` INTEGER NOT NULL, `lastUsed` INTEGER NOT NULL, `source` TEXT NOT NULL, `shortCut` TEXT, PRIMARY KEY(`word`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `reverted_words` (`word` TEXT NOT NULL, PRIMARY KEY(`word`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 holds the identity hash. INSERT OR REPLACE keeps a single such row
        // even when the database already has one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1b20b00509fa094f62523270bba2b43')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `user_dictionary_words`");
        db.execSQL("DROP TABLE IF EXISTS `reverted_words`");
        List list = UserDictionaryDatabase_Impl.callbacksOf(database);
        if (list != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                callback.getClass();
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List list = UserDictionaryDatabase_Impl.callbackListOf(database);
        if (list != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                callback.getClass();
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // Assigns the opened database first and then starts invalidation tracking on it, so both
        // are in place before the callbacks below get onOpen.
        UserDictionaryDatabase_Impl.assignDatabase(database, db);
        UserDictionaryDatabase_Impl.initInvalidationTracker(database, db);
        List list = UserDictionaryDatabase_Impl.registeredCallbacksOf(database);
        if (list != null) {
            for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) list) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // DBUtil.dropFtsSyncTriggers removes Room's FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The primary key position is 1 only for word. notNull is false only for shortCut, the
        // one nullable column. The table has no foreign keys or indices.
        HashMap<String, TableInfo.Column> columns = new HashMap(5);
        columns.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("useCount", new TableInfo.Column("useCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("lastUsed", new TableInfo.Column("lastUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("shortCut", new TableInfo.Column("shortCut", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet(0);
        HashSet<TableInfo.Index> indices = new HashSet(0);
        TableInfo wordsTable = new TableInfo("user_dictionary_words", columns, foreignKeys, indices);
        // TableInfo.read builds the same kind of description from the live database. equals
        // compares columns, foreign keys and indices, so a difference in type, nullability or
        // primary key position fails validation.
        TableInfo wordsTableFound = TableInfo.read(db, "user_dictionary_words");
        if (!wordsTable.equals(wordsTableFound)) {
            // Validation stops at the first table that differs. The message names the table and
            // prints both the expected and the found layouts.
            return new RoomOpenHelper.ValidationResult(false, "user_dictionary_words(co.syrono.keyboard.predictionengine.database.UserDictionaryWord).\n Expected:\n" + wordsTable + "\n Found:\n" + wordsTableFound);
        }
        // reverted_words has one column, word, which is its primary key, with no foreign keys or
        // indices.
        HashMap<String, TableInfo.Column> revertedColumns = new HashMap(1);
        revertedColumns.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> revertedForeignKeys = new HashSet(0);
        HashSet<TableInfo.Index> revertedIndices = new HashSet(0);
        TableInfo revertedTable = new TableInfo("reverted_words", revertedColumns, revertedForeignKeys, revertedIndices);
        TableInfo revertedTableFound = TableInfo.read(db, "reverted_words");
        if (!revertedTable.equals(revertedTableFound)) {
            return new RoomOpenHelper.ValidationResult(false, "reverted_words(co.syrono.keyboard.predictionengine.database.RevertedWord).\n Expected:\n" + revertedTable + "\n Found:\n" + revertedTableFound);
        }
        // Both tables matched, so the database is accepted with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
