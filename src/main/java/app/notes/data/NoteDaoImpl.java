/*
 * Implements the notes DAO on a Room database. The constructor builds one adapter or shared
 * statement per kind of write, all on the same database, and the separate Callable classes reach
 * back through the static accessors for the database and the delete statement. Writes go through
 * CoroutinesRoom.execute with inTransaction true and wrap their work in explicit begin and end
 * transaction calls; the single-note read runs once through execute, while list reads become Flows
 * that rerun their reader whenever the notes table changes.
 */
package app.notes.data;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrono.ai.keyboard.app.notes.database.Note;
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase_Impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public final class NoteDaoImpl implements NoteDao {

    /**
     * Shared by every query here and by the reader and callable classes through getDatabase.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Note> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<Note> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<Note> updateAdapter;

    /**
     * Shared statements are acquired for each use and released afterwards so one compiled
     * statement can be reused.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement updatePinnedStatement;

    public NoteDaoImpl(NotesDatabase_Impl database) {

        this.database = database;

        this.insertionAdapter = new NoteInsertionAdapter(this, database);

        this.deletionAdapter = new NoteDeletionAdapter(this, database);

        this.updateAdapter = new NoteUpdateAdapter(this, database);

        this.deleteByIdStatement = new DeleteNoteByIdQuery(this, database);

        this.updatePinnedStatement = new UpdatePinnedStatusQuery(this, database);

    }

    /**
     * Static accessors let the separate Callable classes reach these private fields.
     */
    public static RoomDatabase getDatabase(NoteDaoImpl noteDaoImpl) {

        return noteDaoImpl.database;

    }

    public static SharedSQLiteStatement getDeleteByIdStatement(NoteDaoImpl noteDaoImpl) {

        return noteDaoImpl.deleteByIdStatement;

    }

    public final Object deleteNoteById(String id, Continuation<? super Unit> $completion) {

        return CoroutinesRoom.execute(this.database, true, new DeleteNoteCallable(this, id), $completion);

    }

    public final Flow<List<Note>> observeAllNotes() {

        // The explicit column list fixes positions 0 to 5, which NoteListCursorReader reads by
        // index; rows come pinned first, then newest createdAt first within each group.
        RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT `notes`.`id` AS `id`, `notes`.`title` AS `title`, `notes`.`content` AS `content`, `notes`.`createdAt` AS `createdAt`, `notes`.`updatedAt` AS `updatedAt`, `notes`.`isPinned` AS `isPinned` FROM notes ORDER BY isPinned DESC, createdAt DESC", 0);

        // Watching the notes table means any write to it reruns the reader and emits a fresh list.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"notes"}, new NoteListCursorReader(this, statementAcquire));

    }

    public final Object getNoteById(String id, Continuation<? super Note> $completion) {

        // SELECT * gives no guaranteed column order, so NoteByIdQuery looks columns up by name.
        RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM notes WHERE id = ?", 1);

        if (id == null) {

            statementAcquire.bindNull(1);

        } else {

            statementAcquire.bindString(1, id);

        }

        // The CancellationSignal lets the database query stop if the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new NoteByIdQuery(this, statementAcquire), $completion);

    }

    public final Flow<List<Note>> searchNotes(String query) {

        // The same term fills both placeholders, so it matches a substring of either the title or
        // the content; e.g. "milk" matches a title "Buy milk".
        RoomSQLiteQuery statementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM notes WHERE title LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' ORDER BY isPinned DESC, createdAt DESC", 2);

        // A null query binds NULL; a LIKE against a NULL pattern is never true, so the flow emits
        // an empty list.
        if (query == null) {

            statementAcquire.bindNull(1);

        } else {

            statementAcquire.bindString(1, query);

        }

        if (query == null) {

            statementAcquire.bindNull(2);

        } else {

            statementAcquire.bindString(2, query);

        }

        return CoroutinesRoom.createFlow(this.database, false, new String[]{"notes"}, new NoteListIndexedReader(this, statementAcquire));

    }

    public final Object insertNote(final Note note, Continuation<? super Unit> $completion) {

        // The insertion adapter uses INSERT OR REPLACE, so a conflicting existing row is replaced
        // instead of raising an error.
        return CoroutinesRoom.execute(this.database, true, () -> {
            database.beginTransaction();
            try {
                insertionAdapter.insert(note);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);

    }

    public final Object updateNote(final Note note, Continuation<? super Unit> $completion) {

        return CoroutinesRoom.execute(this.database, true, () -> {
            database.beginTransaction();
            try {
                // The update adapter selects the row by the note's id; a note whose id is not in
                // the table changes nothing.
                updateAdapter.handle(note);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, $completion);

    }

    public final Object updatePinnedStatus(final String id, final boolean isPinned, Continuation<? super Unit> $completion) {

        return CoroutinesRoom.execute(this.database, true, () -> {
            // Index 1 is the pinned flag and index 2 the id, matching the placeholder order in
            // UpdatePinnedStatusQuery's SQL.
            SupportSQLiteStatement statement = updatePinnedStatement.acquire();
            statement.bindLong(1, isPinned ? 1L : 0L);
            statement.bindString(2, id);
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
                // The statement is released after the transaction ends, even when the update
                // throws.
                updatePinnedStatement.release(statement);
            }
        }, $completion);

    }

}
