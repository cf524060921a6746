package app.dictionary;

import callbacks.DatabaseCallback;
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;
import database.SqliteDatabase;
import app.util2.MiscUtils;
import roomdb.Callback;
import schema.TableColumn;
import schema.TableInfo;
import validation.ValidationResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, opens and checks the schema of the user dictionary database.
 */
public final class UserDictionaryDatabaseCallback extends Callback {
    public UserDictionaryDatabaseCallback(UserDictionaryDatabase_Impl impl) {
        super(2);
        database = impl;
    }

    final UserDictionaryDatabase_Impl database;

    @Override
    public final void createAllTables(SqliteDatabase db) {
        // These column definitions must match onValidateSchema exactly, or validation reports a
        // mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_dictionary_words` (`word` TEXT NOT NULL, `useCount` INTEGER NOT NULL, `lastUsed` INTEGER NOT NULL, `source` TEXT NOT NULL, `shortCut` TEXT, PRIMARY KEY(`word`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `reverted_words` (`word` TEXT NOT NULL, PRIMARY KEY(`word`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, however often the tables are
        // created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1b20b00509fa094f62523270bba2b43')");
    }

    @Override
    public final void dropAllTables(SqliteDatabase db) {
        // Only the two data tables are dropped; room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `user_dictionary_words`");
        db.execSQL("DROP TABLE IF EXISTS `reverted_words`");
        List list = UserDictionaryDatabase_Impl.getCallbacks(database);
        if (list != null) {
            for (DatabaseCallback callback : (List<DatabaseCallback>) list) {
                callback.getClass();
            }
        }
    }

    @Override
    public final void onCreate(SqliteDatabase db) {
        List list = UserDictionaryDatabase_Impl.getCallbackList(database);
        if (list != null) {
            for (DatabaseCallback callback : (List<DatabaseCallback>) list) {
                callback.getClass();
            }
        }
    }

    @Override
    public final void onOpen(SqliteDatabase db) {
        // The handle is stored and invalidation tracking is set up before the registered callbacks
        // are told of the open.
        UserDictionaryDatabase_Impl.setDatabase(database, db);
        this.database.internalInitInvalidationTracker(db);
        List list = UserDictionaryDatabase_Impl.getCallbackItems(database);
        if (list != null) {
            for (DatabaseCallback callback : (List<DatabaseCallback>) list) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SqliteDatabase db) throws IOException {
        // FTS sync triggers are dropped before any migration step runs.
        MiscUtils.dropFtsSyncTriggers(db);
    }

    @Override
    public final ValidationResult onValidateSchema(SqliteDatabase db) throws IOException {
        // The first argument is 1 only for word, the primary key column. The last flag is false
        // only for shortCut, the one nullable column. The table has no foreign keys or indices.
        HashMap columns = new HashMap(5);
        columns.put("word", new TableColumn(1, 1, "word", "TEXT", null, true));
        columns.put("useCount", new TableColumn(0, 1, "useCount", "INTEGER", null, true));
        columns.put("lastUsed", new TableColumn(0, 1, "lastUsed", "INTEGER", null, true));
        columns.put("source", new TableColumn(0, 1, "source", "TEXT", null, true));
        columns.put("shortCut", new TableColumn(0, 1, "shortCut", "TEXT", null, false));
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(0);
        TableInfo wordsTable = new TableInfo("user_dictionary_words", columns, foreignKeys, indices);
        TableInfo wordsTableFound = TableInfo.read(db, "user_dictionary_words");
        // On a mismatch, this returns a failed result whose message lists the expected and found
        // table info. reverted_words is then not checked.
        if (!wordsTable.equals(wordsTableFound)) {
            return new ValidationResult(false, "user_dictionary_words(co.syrono.keyboard.predictionengine.database.UserDictionaryWord).\n Expected:\n" + wordsTable + "\n Found:\n" + wordsTableFound);
        }
        HashMap revertedColumns = new HashMap(1);
        revertedColumns.put("word", new TableColumn(1, 1, "word", "TEXT", null, true));
        HashSet revertedForeignKeys = new HashSet(0);
        HashSet revertedIndices = new HashSet(0);
        TableInfo revertedTable = new TableInfo("reverted_words", revertedColumns, revertedForeignKeys, revertedIndices);
        TableInfo revertedTableFound = TableInfo.read(db, "reverted_words");
        if (!revertedTable.equals(revertedTableFound)) {
            return new ValidationResult(false, "reverted_words(co.syrono.keyboard.predictionengine.database.RevertedWord).\n Expected:\n" + revertedTable + "\n Found:\n" + revertedTableFound);
        }
        // Both tables match the expected shape.
        return new ValidationResult(true, null);
    }
}
