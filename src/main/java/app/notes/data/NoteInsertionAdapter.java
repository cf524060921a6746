/*
 * Room adapter that writes a whole Note as one row; with INSERT OR REPLACE, a row that conflicts
 * on a constraint is replaced rather than raising an error.
 */
package app.notes.data;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrono.ai.keyboard.app.notes.database.Note;
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase_Impl;

public final class NoteInsertionAdapter extends EntityInsertionAdapter<Note> {

    final NoteDaoImpl dao;

    public NoteInsertionAdapter(NoteDaoImpl noteDaoImpl, NotesDatabase_Impl database) {
        super(database);

        this.dao = noteDaoImpl;

    }

    @Override

    public final String createQuery() {

        return "INSERT OR REPLACE INTO `notes` (`id`,`title`,`content`,`createdAt`,`updatedAt`,`isPinned`) VALUES (?,?,?,?,?,?)";

    }

    @Override

    public final void bind(SupportSQLiteStatement statement, Note note) {

        int isPinned;

        // Indexes 1 to 6 follow the column list in createQuery; each nullable text field binds
        // NULL when absent.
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

        // Timestamps are bound as the longs the note holds, with no conversion.
        statement.bindLong(4, note.getCreatedAt());

        statement.bindLong(5, note.getUpdatedAt());

        // SQLite has no boolean type, so the flag is stored as 1 or 0, which the readers turn back
        // into a boolean with != 0.
        if (note.isPinned()) {

            isPinned = 1;

        } else {

            isPinned = 0;

        }

        statement.bindLong(6, isPinned);

    }

}
