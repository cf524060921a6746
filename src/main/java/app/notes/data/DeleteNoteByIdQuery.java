/*
 * Supplies Room's shared, reusable statement that deletes one note by id; callers bind the id at
 * index 1 and release the statement after executing it.
 */
package app.notes.data;

import androidx.room.SharedSQLiteStatement;

import com.syrono.ai.keyboard.app.notes.database.NotesDatabase_Impl;

public final class DeleteNoteByIdQuery extends SharedSQLiteStatement {

    final NoteDaoImpl dao;

    public DeleteNoteByIdQuery(NoteDaoImpl noteDaoImpl, NotesDatabase_Impl database) {
        super(database);

        this.dao = noteDaoImpl;

    }

    @Override

    public final String createQuery() {

        return "DELETE FROM notes WHERE id = ?";

    }

}
