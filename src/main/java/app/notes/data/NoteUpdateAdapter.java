/*
 * Room adapter that overwrites every column of the row whose id matches the note's id. UPDATE OR
 * ABORT stops the statement and undoes its changes if it would break a constraint, for example
 * when another row already uses the id being written.
 */
package app.notes.data;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrono.ai.keyboard.app.notes.database.Note;
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase_Impl;

public final class NoteUpdateAdapter extends EntityDeletionOrUpdateAdapter<Note> {

    final NoteDaoImpl dao;

    public NoteUpdateAdapter(NoteDaoImpl noteDaoImpl, NotesDatabase_Impl database) {
        super(database);

        this.dao = noteDaoImpl;

    }

    @Override

    public final String createQuery() {

        return "UPDATE OR ABORT `notes` SET `id` = ?,`title` = ?,`content` = ?,`createdAt` = ?,`updatedAt` = ?,`isPinned` = ? WHERE `id` = ?";

    }

    @Override

    public final void bind(SupportSQLiteStatement statement, Note note) {

        int isPinned;

        // Indexes 1 to 6 set the columns; the same id is bound again at 7 for the WHERE clause, so
        // the id both selects the row and is rewritten unchanged.
        if (note.getId() == null) {

            statement.bindNull(1);

        } else {

            statement.bindString(1, note.getId());

        }

        if (note.getTitle() == null) {

            statement.bindNull(2);

        } else {

            statement.bindString(2, note.getTitle());

        }

        if (note.getContent() == null) {

            statement.bindNull(3);

        } else {

            statement.bindString(3, note.getContent());

        }

        statement.bindLong(4, note.getCreatedAt());

        statement.bindLong(5, note.getUpdatedAt());

        // Stored as 1 or 0, since SQLite has no boolean type.
        if (note.isPinned()) {

            isPinned = 1;

        } else {

            isPinned = 0;

        }

        statement.bindLong(6, isPinned);

        // A null id binds NULL at 7, which matches no row, so the update changes nothing.
        if (note.getId() == null) {

            statement.bindNull(7);

        } else {

            statement.bindString(7, note.getId());

        }

    }

}
