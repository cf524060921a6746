/*
 * Maps all rows of a prepared Room query to PromptEntity objects and returns them in an ArrayList
 * in the order the cursor yields them, empty when no rows match. Values are taken by column
 * position rather than name: 0 is id, 1 is name, and so on up to 13 for isDeleted, matching the
 * table's declared column order. The cursor closes and the query is released in finally, so each
 * instance runs once.
 */
package app.prompts.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PromptListIndexedCallable implements Callable {
    final RoomSQLiteQuery _statement;

    final PromptDaoImpl dao;

    public PromptListIndexedCallable(PromptDaoImpl promptdaoimpl, RoomSQLiteQuery query) {
        dao = promptdaoimpl;
        _statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(PromptDaoImpl.getDb(dao), _statement, false, null);
        ArrayList arraylist;
        try {

            // Presized to the row count: a 3-row result allocates room for exactly 3 entities.
            arraylist = new ArrayList(cursor.getCount());

            // Each moveToNext advances one row and returns false after the last, which ends the
            // loop.
            while (cursor.moveToNext()) {
                String itemId = cursor.isNull(0) ? null : cursor.getString(0);
                String itemName = cursor.isNull(1) ? null : cursor.getString(1);
                String itemPrompt = cursor.isNull(2) ? null : cursor.getString(2);
                String itemIcon = cursor.isNull(3) ? null : cursor.getString(3);
                String itemDescription = cursor.isNull(4) ? null : cursor.getString(4);
                boolean itemIsFavorite = cursor.getInt(5) != 0;
                boolean itemIsAddedToKeyboard = cursor.getInt(6) != 0;
                String itemHint = cursor.isNull(7) ? null : cursor.getString(7);
                String itemCategory =cursor.isNull(8) ? null : cursor.getString(8);
                // Flags at positions 9 and 10 come back true for any nonzero stored int.
                boolean itemIsCustom = cursor.getInt(9) != 0;
                boolean itemIsPopular = cursor.getInt(10) != 0;
                int itemPopularity = cursor.getInt(11);
                boolean itemIsSynced = cursor.getInt(12) != 0;
                boolean itemIsDeleted = cursor.getInt(13) != 0;

                PromptEntity entity = new PromptEntity(
                        itemId,
                        itemName,
                        itemPrompt,
                        itemIcon,
                        itemDescription,
                        itemIsFavorite,
                        itemIsAddedToKeyboard,
                        itemHint,
                        itemCategory,
                        itemIsCustom,
                        itemIsPopular,
                        itemPopularity,
                        itemIsSynced,
                        itemIsDeleted
                );
                arraylist.add(entity);
            }
        } finally {
            // Runs after success or an exception while mapping a row.
            cursor.close();
            _statement.release();
        }
        return arraylist;
    }
}
