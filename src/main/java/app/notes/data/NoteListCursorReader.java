/*
 * Reads every row of the all-notes query into a list of Notes for the observeAllNotes flow.
 * Columns are read at fixed positions 0 to 5, which relies on the explicit column order id, title,
 * content, createdAt, updatedAt, isPinned in that query. The flow may call call() many times, so
 * the query is not released after each run but only when this reader is finalized.
 */
package app.notes.data;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import com.syrono.ai.keyboard.app.notes.database.Note;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NoteListCursorReader implements Callable {

    final NoteDaoImpl dao;

    final RoomSQLiteQuery statement;

    public NoteListCursorReader(NoteDaoImpl noteDaoImpl, RoomSQLiteQuery statement) {

        this.dao = noteDaoImpl;

        this.statement = statement;

    }

    @Override

    public final Object call() {

        String content;

        long createdAt;

        long updatedAt;

        Cursor cursorQuery = DBUtil.query(NoteDaoImpl.getDatabase(this.dao), this.statement, false, null);

        try {

            int cursorSizeInitial = cursorQuery.getCount();

            // Pre-sized from the row count; an empty table gives an empty list, not null.
            ArrayList resultList = new ArrayList(cursorSizeInitial);

            while (cursorQuery.moveToNext()) {

                String id = cursorQuery.isNull(0) ? null : cursorQuery.getString(0);

                String title = cursorQuery.isNull(1) ? null : cursorQuery.getString(1);

                if (cursorQuery.isNull(2)) {

                    content = null;

                } else {

                    content = cursorQuery.getString(2);

                }

                // getLong reads a NULL timestamp as 0.
                createdAt = cursorQuery.getLong(3);

                updatedAt = cursorQuery.getLong(4);

                // Any nonzero stored value means pinned.
                boolean isPinned = cursorQuery.getInt(5) != 0;

                resultList.add(new Note(id, title, content, createdAt, updatedAt, isPinned));

            }

            return resultList;

        } finally {

            // Only the cursor is closed here; the query must stay usable for the next emission.
            cursorQuery.close();

        }

    }

    @Override

    public final void finalize() {

        this.statement.release();

    }

}
