/*
 * Turns the rows of the search query into a list of Notes for the searchNotes flow. Because that
 * query uses SELECT *, each run looks up column positions by name before reading rows. Each run
 * closes its cursor but keeps the bound query, which is released only when the reader is
 * finalized, so the flow can rerun it after every change to the notes table.
 */
package app.notes.data;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import com.syrono.ai.keyboard.app.notes.database.Note;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NoteListIndexedReader implements Callable {

    final NoteDaoImpl dao;

    final RoomSQLiteQuery statement;

    public NoteListIndexedReader(NoteDaoImpl noteDaoImpl, RoomSQLiteQuery statement) {

        this.dao = noteDaoImpl;

        this.statement = statement;

    }

    @Override

    public final Object call() {

        String content;

        Cursor cursorQuery = DBUtil.query(NoteDaoImpl.getDatabase(this.dao), this.statement, false, null);

        try {

            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
            // schema mismatch fails before any Note is built.
            int indexId = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");

            int indexTitle = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");

            int indexContent = CursorUtil.getColumnIndexOrThrow(cursorQuery, "content");

            int indexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursorQuery, "createdAt");

            int indexUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursorQuery, "updatedAt");

            int indexIsPinned = CursorUtil.getColumnIndexOrThrow(cursorQuery, "isPinned");

            int cursorSizeInitial = cursorQuery.getCount();

            // Pre-sized from getCount; when no note matches, the result is an empty list.
            ArrayList resultList = new ArrayList(cursorSizeInitial);

            while (cursorQuery.moveToNext()) {

                String id = cursorQuery.isNull(indexId) ? null : cursorQuery.getString(indexId);

                String title = cursorQuery.isNull(indexTitle) ? null : cursorQuery.getString(indexTitle);

                // Text columns map SQL NULL to a null field, whereas getLong below reads a NULL
                // timestamp as 0.
                if (cursorQuery.isNull(indexContent)) {

                    content = null;

                } else {

                    content = cursorQuery.getString(indexContent);

                }

                long createdAt = cursorQuery.getLong(indexCreatedAt);

                long updatedAt = cursorQuery.getLong(indexUpdatedAt);

                // Any nonzero stored integer reads as pinned.
                boolean isPinned = cursorQuery.getInt(indexIsPinned) != 0;

                Note note = new Note(id, title, content, createdAt, updatedAt, isPinned);

                resultList.add(note);

            }

            return resultList;

        } finally {

            cursorQuery.close();

        }

    }

    @Override

    public final void finalize() {

        // Releasing returns the query to Room's pool; it waits until finalization because call()
        // may run once per emission.
        this.statement.release();

    }

}
