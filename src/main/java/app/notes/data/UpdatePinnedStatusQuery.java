/*
 * Supplies Room's shared statement that sets the pinned flag on one note; NoteDaoImpl binds the 1
 * or 0 flag at index 1 and the id at index 2, then releases the statement.
 */
package app.notes.data;

import androidx.room.SharedSQLiteStatement;

import com.syrono.ai.keyboard.app.notes.database.NotesDatabase_Impl;

public final class UpdatePinnedStatusQuery extends SharedSQLiteStatement {

    final NoteDaoImpl dao;

    public UpdatePinnedStatusQuery(NoteDaoImpl noteDaoImpl, NotesDatabase_Impl database) {
        super(database);

        this.dao = noteDaoImpl;

    }

    @Override

    public final String createQuery() {

        return "UPDATE notes SET isPinned = ? WHERE id = ?";

    }

}
