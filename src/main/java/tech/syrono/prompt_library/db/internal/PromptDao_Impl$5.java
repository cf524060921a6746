/*
 * Runs a prompt query on the DAO's database and maps the cursor rows to PromptEntity objects. The
 * result type depends on classId: 0 returns a list of every row read by column position, and any
 * other value returns the first row read by column name, or null. Both branches close the cursor
 * in finally. They differ in when the shared statement is released: the single-row branch releases
 * it at the end of call, while the list branch releases it only in finalize.
 */
package tech.syrono.prompt_library.db.internal;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// classId 0 reads all prompts by column position, any other value reads a single prompt by column name.
public final class PromptDao_Impl$5 implements Callable {
    /**
     * Selects both the read branch in call and the cleanup branch in finalize.
     */
    public final int classId;
    public final PromptDao_Impl dao;
    /**
     * Query with its arguments already bound, owned by this callable once it is constructed.
     */
    public final RoomSQLiteQuery statement;

    public PromptDao_Impl$5(PromptDao_Impl promptDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.classId = i;
        this.dao = promptDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.classId) {
            case 0:
                Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
                try {
                    // Sizing the list from getCount avoids regrowth; an empty result returns an
                    // empty list, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Columns are read by fixed position 0 to 11, so the query must select
                        // them in PromptEntity constructor order: id, name, prompt, icon,
                        // description, isFavorite, isAddedToKeyboard, hint, category, isCustom,
                        // isPopular, popularity.
                        String string = query.isNull(0) ? null : query.getString(0);
                        String string2 = query.isNull(1) ? null : query.getString(1);
                        String string3 = query.isNull(2) ? null : query.getString(2);
                        String string4 = query.isNull(3) ? null : query.getString(3);
                        String string5 = query.isNull(4) ? null : query.getString(4);
                        // Any nonzero integer reads as true, matching the 1/0 written by the
                        // insert adapter.
                        boolean z = query.getInt(5) != 0;
                        boolean z2 = query.getInt(6) != 0;
                        String string6 = query.isNull(7) ? null : query.getString(7);
                        String string7 = query.isNull(8) ? null : query.getString(8);
                        boolean z3 = query.getInt(9) != 0;
                        boolean z4 = query.getInt(10) != 0;
                        int i = query.getInt(11);
                        arrayList.add(new PromptEntity(string, string2, string3, string4, string5, z, z2, string6, string7, z3, z4, i));
                    }
                    return arrayList;
                } finally {
                    // The statement is not released here, so call can run again with the same
                    // statement.
                    query.close();
                }
            default:
                Cursor query2 = DBUtil.query(this.dao.__db, this.statement, false, null);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the query result
                    // lacks a named column, so a missing column fails before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "prompt");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "icon");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "description");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "isFavorite");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "isAddedToKeyboard");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "hint");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "category");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "isCustom");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "isPopular");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "popularity");
                    // Only the first row is used; an empty result gives null.
                    return query2.moveToFirst() ? new PromptEntity(query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow), query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2), query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3), query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4), query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5), query2.getInt(columnIndexOrThrow6) != 0, query2.getInt(columnIndexOrThrow7) != 0, query2.isNull(columnIndexOrThrow8) ? null : query2.getString(columnIndexOrThrow8), query2.isNull(columnIndexOrThrow9) ? null : query2.getString(columnIndexOrThrow9), query2.getInt(columnIndexOrThrow10) != 0, query2.getInt(columnIndexOrThrow11) != 0, query2.getInt(columnIndexOrThrow12)) : null;
                } finally {
                    query2.close();
                    // Releasing here makes this branch single-use: after one call the statement is
                    // given back and must not be reused.
                    this.statement.release();
                }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (this.classId) {
            case 0:
                // Releases the list branch's statement when the callable is garbage-collected,
                // since call leaves it open for reuse.
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
