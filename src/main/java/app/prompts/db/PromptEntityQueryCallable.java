/*
 * Maps each row of the getActivePrompts query to a PromptEntity and returns them as a list. The
 * Flow from CoroutinesRoom.createFlow calls this again after each change to PromptEntity, so one
 * query object serves every run and is released only when this callable is finalized.
 */
package app.prompts.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PromptEntityQueryCallable implements Callable {
    final RoomSQLiteQuery _statement;
    final PromptDaoImpl dao;

    public PromptEntityQueryCallable(PromptDaoImpl promptDaoImpl, RoomSQLiteQuery query) {
        this.dao = promptDaoImpl;
        this._statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal; the finally block closes the cursor even if mapping throws.
        Cursor cursorQuery = DBUtil.query(PromptDaoImpl.getDb(this.dao), this._statement, false, null);
        try {
            // The list is sized from getCount; an empty result returns an empty list, not null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Columns are read by position 0 to 13, matching the order of the aliased SELECT
                // in getActivePrompts; reordering that list without changing these indices would
                // put values into the wrong fields.
                String id = cursorQuery.isNull(0) ? null : cursorQuery.getString(0);
                String name = cursorQuery.isNull(1) ? null : cursorQuery.getString(1);
                String prompt = cursorQuery.isNull(2) ? null : cursorQuery.getString(2);
                String icon = cursorQuery.isNull(3) ? null : cursorQuery.getString(3);
                String description = cursorQuery.isNull(4) ? null : cursorQuery.getString(4);
                // Flags are stored as integers, so 0 maps to false and any other value, such as 1,
                // maps to true.
                boolean isFavorite = cursorQuery.getInt(5) != 0;
                boolean isAddedToKeyboard = cursorQuery.getInt(6) != 0;
                String hint = cursorQuery.isNull(7) ? null : cursorQuery.getString(7);
                String category = cursorQuery.isNull(8) ? null : cursorQuery.getString(8);
                boolean isCustom = cursorQuery.getInt(9) != 0;
                boolean isPopular = cursorQuery.getInt(10) != 0;
                int popularity = cursorQuery.getInt(11);
                boolean isSynced = cursorQuery.getInt(12) != 0;
                boolean isDeleted = cursorQuery.getInt(13) != 0;
                arrayList.add(new PromptEntity(id, name, prompt, icon, description, isFavorite, isAddedToKeyboard, hint, category, isCustom, isPopular, popularity, isSynced, isDeleted));
            }
            return arrayList;
        } finally {
            cursorQuery.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing the query in call() would break the Flow's later reruns, so it is released
        // here only when the callable is garbage-collected.
        this._statement.release();
    }
}
