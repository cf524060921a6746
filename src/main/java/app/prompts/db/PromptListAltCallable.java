/*
 * Runs a prepared Room query and maps every result row to a PromptEntity. The entities come back
 * in cursor order in an ArrayList, which is empty when nothing matches. Columns are read by fixed
 * position 0 to 13 rather than by name. The query must therefore select id, name, prompt, icon,
 * description, isFavorite, isAddedToKeyboard, hint, category, isCustom, isPopular, popularity,
 * isSynced and isDeleted in exactly that order.
 */
package app.prompts.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PromptListAltCallable implements Callable {
    final RoomSQLiteQuery _statement;

    final PromptDaoImpl dao;

    public PromptListAltCallable(PromptDaoImpl promptdaoimpl, RoomSQLiteQuery query) {
        dao = promptdaoimpl;
        _statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(PromptDaoImpl.getDb(dao), _statement, false, null);
        ArrayList arraylist;
        try {
            // Sized to the row count, so adding the rows never grows the backing array.
            arraylist = new ArrayList(cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits each row once and the
            // body never runs on an empty result.
            while (cursor.moveToNext()) {
                // Position 0 is id, 3 is icon and 8 is category. A query that selects columns in
                // another order fills the wrong fields.
                String itemId = cursor.isNull(0) ? null : cursor.getString(0);
                String itemName = cursor.isNull(1) ? null : cursor.getString(1);
                String itemPrompt = cursor.isNull(2) ? null : cursor.getString(2);
                String itemIcon = cursor.isNull(3) ? null : cursor.getString(3);
                String itemDescription = cursor.isNull(4) ? null : cursor.getString(4);
                boolean itemIsFavorite = cursor.getInt(5) != 0;
                boolean itemIsAddedToKeyboard = cursor.getInt(6) != 0;
                String itemHint = cursor.isNull(7) ? null : cursor.getString(7);
                String itemCategory =cursor.isNull(8) ? null : cursor.getString(8);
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
            // Close and release run whether the loop finishes or throws, so the callable is good
            // for one call.
            cursor.close();
            _statement.release();
        }
        return arraylist;
    }
}
