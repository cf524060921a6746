package notes;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syrono.ai.keyboard.app.notes.database.NotesDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Open callback of the notes database: creates the notes table (the columns NoteInsertionAdapter
 * binds and the note readers read) and checks its shape on open.
 */
public final class NotesDatabaseCallback extends RoomOpenHelper.Delegate {

    final NotesDatabase_Impl database;

    public NotesDatabaseCallback(NotesDatabase_Impl impl) {
        super(1);
        database = impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bc0627fbf538b7d07bdd25861e7f357a')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `notes`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        NotesDatabase_Impl.setDatabase(database, db);
        NotesDatabase_Impl.initInvalidationTracker(database, db);
        if (NotesDatabase_Impl.getCallbacks(database) != null) {
            for (RoomDatabase.Callback callback : NotesDatabase_Impl.getCallbacks(database)) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> map = new HashMap<>(6);
        map.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        map.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo tableInfo = new TableInfo("notes", map, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo found = TableInfo.read(db, "notes");
        if (!tableInfo.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "notes(com.syrono.ai.keyboard.app.notes.database.Note).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
