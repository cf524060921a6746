/*
 * Room adapter that deletes the notes row whose id equals the given note's id; only the id is read
 * from the note.
 */
package app.notes.data;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrono.ai.keyboard.app.notes.database.Note;
import com.syrono.ai.keyboard.app.notes.database.NotesDatabase_Impl;

public final class NoteDeletionAdapter extends EntityDeletionOrUpdateAdapter<Note> {

    final NoteDaoImpl dao;

    public NoteDeletionAdapter(NoteDaoImpl noteDaoImpl, NotesDatabase_Impl database) {
        super(database);

        this.dao = noteDaoImpl;

    }

    @Override

    public final String createQuery() {

        return "DELETE FROM `notes` WHERE `id` = ?";

    }

    @Override

    public final void bind(SupportSQLiteStatement statement, Note note) {

        // A null id binds NULL, and id = NULL matches no row, so nothing is deleted.
        if (note.getId() == null) {

            statement.bindNull(1);

        } else {

            statement.bindString(1, note.getId());

        }

    }

}
