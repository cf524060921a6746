/*
 * Runs one of three note read queries against the database held in the builder's interceptors
 * field and turns cursor rows into Note objects. classId 0 returns a list and reads columns by
 * position, 1 returns the first matching note or null, and any other value returns a list and
 * reads columns by name. Each branch closes its cursor in a finally block. Only branch 1 releases
 * its query at the end of call; classIds 0 and 2 release it in finalize, so those instances keep
 * the same query across repeated calls.
 */
package com.syrono.ai.keyboard.app.notes.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import coil.ComponentRegistry$Builder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NoteDao_Impl$11 implements Callable {
    // Selects which of the merged note queries this callable runs.
    public final int classId;
    public final ComponentRegistry$Builder this$0;
    public final RoomSQLiteQuery val$_statement;

    public NoteDao_Impl$11(ComponentRegistry$Builder builder, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.classId = i;
        this.this$0 = builder;
        this.val$_statement = roomSQLiteQuery;
    }

    /**
     * classId 1 is left out here because call already releases its query; every value other than 0
     * and 2 goes to the default finalizer.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.classId) {
            case 0:
                this.val$_statement.release();
                return;
            case 2:
                this.val$_statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.classId) {
            case 0: {
                // Columns are read by position: id, title, content, createdAt, updatedAt, isPinned.
                Cursor query = DBUtil.query((NotesDatabase_Impl) this.this$0.interceptors, this.val$_statement);
                try {
                    // The list is sized to the row count up front; an empty result gives an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // String columns become null when the value is SQL NULL; isPinned is true
                        // for any non-zero value, so 1 gives true and 0 gives false.
                        arrayList.add(new Note(query.isNull(0) ? null : query.getString(0), query.isNull(1) ? null : query.getString(1), query.isNull(2) ? null : query.getString(2), query.getLong(3), query.getLong(4), query.getInt(5) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
            case 1: {
                RoomSQLiteQuery roomSQLiteQuery = this.val$_statement;
                Cursor query = DBUtil.query((NotesDatabase_Impl) this.this$0.interceptors, roomSQLiteQuery);
                try {
                    // Looking columns up by name keeps the mapping correct whatever the select
                    // order; a missing column throws before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "content");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    Note note = null;
                    // Only the first row is used; when the query returns no rows the result is
                    // null.
                    if (query.moveToFirst()) {
                        note = new Note(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6) != 0);
                    }
                    return note;
                } finally {
                    query.close();
                    // The query is handed back as soon as this call finishes, unlike classIds 0
                    // and 2, which keep theirs until finalize.
                    roomSQLiteQuery.release();
                }
            }
            default: {
                Cursor query = DBUtil.query((NotesDatabase_Impl) this.this$0.interceptors, this.val$_statement);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "content");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isPinned");
                    // Same mapping as classId 0 but resolved by column name; the query is not
                    // released here, so this instance can run it again.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        arrayList.add(new Note(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.getInt(columnIndexOrThrow6) != 0));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        }
    }
}
