/*
 * Runs a prepared single-note query and maps its first row to a Note, returning null when no row
 * matches.
 */
package app.notes.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import com.syrono.ai.keyboard.app.notes.database.Note;

import java.util.concurrent.Callable;

public final class NoteByIdQuery implements Callable {

    final NoteDaoImpl dao;

    final RoomSQLiteQuery statement;

    public NoteByIdQuery(NoteDaoImpl noteDaoImpl, RoomSQLiteQuery statement) {

        this.dao = noteDaoImpl;

        this.statement = statement;

    }

    @Override

    public final Object call() {

        Note note;

        RoomDatabase database = NoteDaoImpl.getDatabase(this.dao);

        Cursor cursorQuery = DBUtil.query(database, this.statement, false, null);

        try {

            // Positions are found by column name, so the query may return its columns in any
            // order; a missing column throws IllegalArgumentException before any row is read.
            int indexId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");

            int indexTitle = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");

            int indexContent = CursorUtil.getColumnIndexOrThrow(cursorQuery, "content");

            int indexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursorQuery, "createdAt");

            int indexUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursorQuery, "updatedAt");

            int indexIsPinned = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isPinned");

            // Only the first row is read; any further rows are ignored.
            if (cursorQuery.moveToFirst()) {

                String id = cursorQuery.isNull(indexId) ? null : cursorQuery.getString(indexId);

                String title = cursorQuery.isNull(indexTitle) ? null : cursorQuery.getString(indexTitle);

                String content = cursorQuery.isNull(indexContent) ? null : cursorQuery.getString(indexContent);

                // Timestamps use getLong, so a NULL value in these columns reads as 0 rather than
                // null.
                long createdAt = cursorQuery.getLong(indexCreatedAt);

                long updatedAt = cursorQuery.getLong(indexUpdatedAt);

                // isPinned is stored as an integer; any nonzero value, not only 1, reads as true.
                boolean isPinned = cursorQuery.getInt(indexIsPinned) != 0;

                note = new Note(id, title, content, createdAt, updatedAt, isPinned);

            } else {

                note = null;

            }

            return note;

        } finally {

            // Both run even when mapping throws; the query is released here because this callable
            // runs it only once.
            cursorQuery.close();

            statement.release();

        }

    }

}
