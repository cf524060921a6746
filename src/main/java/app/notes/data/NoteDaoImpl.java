package app.notes.data;

import app.signin.ClearByIdCoroutine;
import app.signin.NoteByIdLoader;

import persistence.EntityDeletionOrUpdateAdapter;
import persistence.EntityInsertionAdapter;
import persistence.RoomBuilder;
import persistence.SharedSqliteStatement;
import persistence.SupportDatabase;
import persistence.TextCase;

import android.os.CancellationSignal;

import com.syrono.ai.keyboard.app.notes.database.NotesDatabase_Impl;

import flow.FlowStream;

/**
 * Adapters and shared statements are built once per DAO, all bound to the same database.
 */
public final class NoteDaoImpl implements NoteDao {

    private final SupportDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSqliteStatement deleteByIdStatement;

    private final SharedSqliteStatement updatePinnedStatement;

    public NoteDaoImpl(NotesDatabase_Impl $database) {

        this.database = $database;

        this.insertionAdapter = new NoteInsertionAdapter(this, $database);

        this.deletionAdapter = new NoteDeletionAdapter(this, $database);

        this.updateAdapter = new NoteUpdateAdapter(this, $database);

        this.deleteByIdStatement = new DeleteNoteByIdQuery(this, $database);

        this.updatePinnedStatement = new UpdatePinnedStatusQuery(this, $database);

    }

    /**
     * These static accessors let the helper callables in this package reach the private fields.
     */
    public static SupportDatabase getDatabase(NoteDaoImpl noteDaoImpl) {

        return noteDaoImpl.database;

    }

    public static SharedSqliteStatement getDeleteByIdStatement(NoteDaoImpl noteDaoImpl) {

        return noteDaoImpl.deleteByIdStatement;

    }

    public final Object deleteNoteById(String id, ClearByIdCoroutine $completion) {

        return RoomBuilder.execute(this.database, new DeleteNoteCallable(this, id), $completion);

    }

    public final FlowStream observeAllNotes() {

        // Pinned notes come first, then the newest created. The column aliases follow the order
        // NoteListCursorReader reads by position.
        TextCase statementAcquire = TextCase.acquire(0, "SELECT `notes`.`id` AS `id`, `notes`.`title` AS `title`, `notes`.`content` AS `content`, `notes`.`createdAt` AS `createdAt`, `notes`.`updatedAt` AS `updatedAt`, `notes`.`isPinned` AS `isPinned` FROM notes ORDER BY isPinned DESC, createdAt DESC");

        // The reader keeps this statement and releases it only when the reader is finalized.
        return RoomBuilder.createFlow(this.database, new String[]{"notes"}, new NoteListCursorReader(this, statementAcquire));

    }

    public final Object getNoteById(String id, NoteByIdLoader $completion) {

        // Acquired with one argument slot. NoteByIdQuery releases it after its single run.
        TextCase statementAcquire = TextCase.acquire(1, "SELECT * FROM notes WHERE id = ?");

        if (id == null) {

            statementAcquire.bindNull(1);

        } else {

            statementAcquire.bindString(1, id);

        }

        return RoomBuilder.executeWithSignal(this.database, new CancellationSignal(), new NoteByIdQuery(this, statementAcquire), $completion);

    }

    public final FlowStream searchNotes(String query) {

        // The same text binds both placeholders, so a match in either title or content counts. A
        // '%' or '_' in the query acts as a LIKE wildcard. A null query makes both patterns NULL,
        // so no note matches.
        TextCase statementAcquire = TextCase.acquire(2, "SELECT * FROM notes WHERE title LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' ORDER BY isPinned DESC, createdAt DESC");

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

        return RoomBuilder.createFlow(this.database, new String[]{"notes"}, new NoteListIndexedReader(this, statementAcquire));

    }

}
