/*
 * Runs a prepared Room query and maps all result rows to PromptEntity objects, returned in cursor
 * order as an ArrayList that is empty when nothing matches. Each of the fourteen columns is
 * located by name once, before the loop, so the query can select them in any order. The cursor is
 * closed and the query released in finally, leaving each instance usable for a single call.
 */
package app.prompts.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PromptListNamedCallable implements Callable {
    /**
     * Bound query that call runs and then releases.
     */
    final RoomSQLiteQuery _statement;

    final PromptDaoImpl dao;

    public PromptListNamedCallable(PromptDaoImpl promptdaoimpl, RoomSQLiteQuery query) {
        dao = promptdaoimpl;
        _statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(PromptDaoImpl.getDb(dao), _statement, false, null);
        ArrayList arraylist;
        try {
            // Indexes are looked up once outside the loop rather than per row.
            // getColumnIndexOrThrow throws if any column is missing, before the list is created.
            int icolIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int icolNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int icolPromptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
            int icolIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int icolDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int icolIsFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int icolIsAddedToKeyboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAddedToKeyboard");
            int icolHintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hint");
            int icolCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int icolIsCustomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int icolIsPopularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
            int icolPopularityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "popularity");
            int icolIsSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSynced");
            int icolIsDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");

            // Presized to the row count, so an empty result gives an empty list with capacity 0.
            arraylist = new ArrayList(cursor.getCount());

            // Starts before the first row, and each moveToNext advances one row until it returns
            // false.
            while (cursor.moveToNext()) {
                // SQL NULL in a text column becomes null in the entity.
                String itemId = cursor.isNull(icolIdIndex) ? null : cursor.getString(icolIdIndex);
                String itemName = cursor.isNull(icolNameIndex) ? null : cursor.getString(icolNameIndex);
                String itemPrompt = cursor.isNull(icolPromptIndex) ? null : cursor.getString(icolPromptIndex);
                String itemIcon = cursor.isNull(icolIconIndex) ? null : cursor.getString(icolIconIndex);
                String itemDescription = cursor.isNull(icolDescriptionIndex) ? null : cursor.getString(icolDescriptionIndex);
                // Flags stored as integers come back true for any nonzero value: 1 gives true and
                // 0 gives false.
                boolean itemIsFavorite = cursor.getInt(icolIsFavoriteIndex) != 0;
                boolean itemIsAddedToKeyboard = cursor.getInt(icolIsAddedToKeyboardIndex) != 0;
                String itemHint = cursor.isNull(icolHintIndex) ? null : cursor.getString(icolHintIndex);
                String itemCategory = cursor.isNull(icolCategoryIndex) ? null : cursor.getString(icolCategoryIndex);
                boolean itemIsCustom = cursor.getInt(icolIsCustomIndex) != 0;
                boolean itemIsPopular = cursor.getInt(icolIsPopularIndex) != 0;
                int itemPopularity = cursor.getInt(icolPopularityIndex);
                boolean itemIsSynced = cursor.getInt(icolIsSyncedIndex) != 0;
                boolean itemIsDeleted = cursor.getInt(icolIsDeletedIndex) != 0;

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
            // Close and release happen whether the loop finishes or throws.
            cursor.close();
            _statement.release();
        }
        return arraylist;
    }
}
