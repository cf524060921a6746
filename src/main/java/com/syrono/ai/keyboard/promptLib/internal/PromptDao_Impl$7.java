/*
 * Runs one Room query on the prompt database and turns its rows into PromptEntity objects, with
 * classId choosing among four variants. Variants 0, 2 and the default read fourteen columns by
 * fixed position and return a list; variant 1 looks columns up by name and returns the first row
 * or null. The statement belongs to this object: variant 0 keeps it across calls and frees it in
 * finalize, while the others free it after their single call.
 */
package com.syrono.ai.keyboard.promptLib.internal;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PromptDao_Impl$7 implements Callable {
    /**
     * Selects the variant: 0, 1 and 2 have their own branches and every other value takes the
     * default list branch.
     */
    public final int classId;
    public final PromptDao_Impl this$0;
    /**
     * Shared by call() and finalize(); once released it must not be run again.
     */
    public final RoomSQLiteQuery val$_statement;

    public PromptDao_Impl$7(PromptDao_Impl promptDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int classId) {
        this.classId = classId;
        this.this$0 = promptDao_Impl;
        this.val$_statement = roomSQLiteQuery;
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.classId) {
            case 0:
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
            case 0:
                // The statement is released in finalize() for this variant
                Cursor query = DBUtil.query(this.this$0.__db, this.val$_statement);
                try {
                    // Sized to the row count; with no rows the loop never runs and an empty list
                    // is returned, not null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    // moveToNext starts before the first row, so the first call reaches row 0 and
                    // the loop stops after the last row.
                    while (query.moveToNext()) {
                        // Columns are read by position and must follow this order in the query: 0
                        // to 4 nullable strings, 5 and 6 flags, 7 and 8 nullable strings, 9 and 10
                        // flags, 11 a plain int, 12 and 13 flags. A flag is true for any nonzero
                        // int, so a stored 1 or 2 gives true and 0 gives false.
                        arrayList.add(new PromptEntity(
                            query.isNull(0) ? null : query.getString(0),
                            query.isNull(1) ? null : query.getString(1),
                            query.isNull(2) ? null : query.getString(2),
                            query.isNull(3) ? null : query.getString(3),
                            query.isNull(4) ? null : query.getString(4),
                            query.getInt(5) != 0,
                            query.getInt(6) != 0,
                            query.isNull(7) ? null : query.getString(7),
                            query.isNull(8) ? null : query.getString(8),
                            query.getInt(9) != 0,
                            query.getInt(10) != 0,
                            query.getInt(11),
                            query.getInt(12) != 0,
                            query.getInt(13) != 0));
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed; the statement stays open so this Callable can be
                    // called again.
                    query.close();
                }
            case 1:
                Cursor query2 = DBUtil.query(this.this$0.__db, this.val$_statement);
                try {
                    // Throws before any row is read if the result lacks any of these fourteen
                    // column names, so this variant does not depend on column order.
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
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "isSynced");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "isDeleted");
                    PromptEntity promptEntity = null;
                    // Only the first row is mapped; further rows are ignored, and an empty result
                    // leaves promptEntity null.
                    if (query2.moveToFirst()) {
                        promptEntity = new PromptEntity(
                            query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow),
                            query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2),
                            query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3),
                            query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4),
                            query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5),
                            query2.getInt(columnIndexOrThrow6) != 0,
                            query2.getInt(columnIndexOrThrow7) != 0,
                            query2.isNull(columnIndexOrThrow8) ? null : query2.getString(columnIndexOrThrow8),
                            query2.isNull(columnIndexOrThrow9) ? null : query2.getString(columnIndexOrThrow9),
                            query2.getInt(columnIndexOrThrow10) != 0,
                            query2.getInt(columnIndexOrThrow11) != 0,
                            query2.getInt(columnIndexOrThrow12),
                            query2.getInt(columnIndexOrThrow13) != 0,
                            query2.getInt(columnIndexOrThrow14) != 0);
                    }
                    return promptEntity;
                } finally {
                    query2.close();
                    // Released right after the cursor closes; this variant gives up the statement
                    // after its first call.
                    this.val$_statement.release();
                }
            // Same positional mapping and empty-list behaviour as variant 0, but the statement is
            // released after the call.
            case 2:
                Cursor query3 = DBUtil.query(this.this$0.__db, this.val$_statement);
                try {
                    ArrayList arrayList2 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        arrayList2.add(new PromptEntity(
                            query3.isNull(0) ? null : query3.getString(0),
                            query3.isNull(1) ? null : query3.getString(1),
                            query3.isNull(2) ? null : query3.getString(2),
                            query3.isNull(3) ? null : query3.getString(3),
                            query3.isNull(4) ? null : query3.getString(4),
                            query3.getInt(5) != 0,
                            query3.getInt(6) != 0,
                            query3.isNull(7) ? null : query3.getString(7),
                            query3.isNull(8) ? null : query3.getString(8),
                            query3.getInt(9) != 0,
                            query3.getInt(10) != 0,
                            query3.getInt(11),
                            query3.getInt(12) != 0,
                            query3.getInt(13) != 0));
                    }
                    return arrayList2;
                } finally {
                    query3.close();
                    this.val$_statement.release();
                }
            // Any classId other than 0, 1 or 2 lands here; the mapping matches variant 2,
            // including the release in finally.
            default:
                Cursor query4 = DBUtil.query(this.this$0.__db, this.val$_statement);
                try {
                    ArrayList arrayList3 = new ArrayList(query4.getCount());
                    while (query4.moveToNext()) {
                        arrayList3.add(new PromptEntity(
                            query4.isNull(0) ? null : query4.getString(0),
                            query4.isNull(1) ? null : query4.getString(1),
                            query4.isNull(2) ? null : query4.getString(2),
                            query4.isNull(3) ? null : query4.getString(3),
                            query4.isNull(4) ? null : query4.getString(4),
                            query4.getInt(5) != 0,
                            query4.getInt(6) != 0,
                            query4.isNull(7) ? null : query4.getString(7),
                            query4.isNull(8) ? null : query4.getString(8),
                            query4.getInt(9) != 0,
                            query4.getInt(10) != 0,
                            query4.getInt(11),
                            query4.getInt(12) != 0,
                            query4.getInt(13) != 0));
                    }
                    return arrayList3;
                } finally {
                    query4.close();
                    this.val$_statement.release();
                }
        }
    }
}
