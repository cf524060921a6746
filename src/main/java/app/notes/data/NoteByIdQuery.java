package app.notes.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import com.syrono.ai.keyboard.app.notes.database.Note;

import java.util.concurrent.Callable;

/**
 * Loads at most one note and returns null when no row matches. It releases its statement after one
 * run, so an instance must not be called twice.
 */
public final class NoteByIdQuery implements Callable {

    final NoteDaoImpl dao;

    final RoomSQLiteQuery statement;

    public NoteByIdQuery(NoteDaoImpl noteDaoImpl, RoomSQLiteQuery $statement) {

        this.dao = noteDaoImpl;

        this.statement = $statement;

    }

    @Override

    public final Object call() {

        Note note;

        RoomDatabase database = NoteDaoImpl.getDatabase(this.dao);

        RoomSQLiteQuery statement = this.statement;

        Cursor cursorQuery = DBUtil.query(database, statement, false, null);

        try {

            // Columns are looked up by name because the query is SELECT *. A missing column throws
            // before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");

            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");

            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "content");

            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "createdAt");

            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "updatedAt");

            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isPinned");

            // Only the first row is read, and any further rows are ignored.
            if (cursorQuery.moveToFirst()) {

                String string = cursorQuery.isNull(columnIndexOrThrow) ? null : cursorQuery.getString(columnIndexOrThrow);

                String string2 = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);

                String string3 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);

                long j = cursorQuery.getLong(columnIndexOrThrow4);

                long j2 = cursorQuery.getLong(columnIndexOrThrow5);

                // Any non-zero stored value reads as pinned.
                boolean z = cursorQuery.getInt(columnIndexOrThrow6) != 0;

                note = new Note(string, string2, string3, j, j2, z);

            } else {

                note = null;

            }

            return note;

        } finally {

            cursorQuery.close();

            // Released only after the cursor is closed.
            statement.release();

        }

    }

}
