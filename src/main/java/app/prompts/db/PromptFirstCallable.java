/*
 * Runs a prepared Room query against the DAO's database and turns the first result row, if any,
 * into a PromptEntity. Later rows are skipped, and an empty result returns null. Columns are found
 * by name, so the query may select them in any order as long as all fourteen are present. The
 * cursor is closed and the query released in a finally block, so each instance serves one call
 * only.
 */
package app.prompts.db;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;


import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

import java.util.concurrent.Callable;

public final class PromptFirstCallable implements Callable {
    /**
     * The bound query owned by this callable; call releases it when done.
     */
    final RoomSQLiteQuery _statement;

    final PromptDaoImpl dao;

    public PromptFirstCallable(PromptDaoImpl promptdaoimpl, RoomSQLiteQuery query) {
        dao = promptdaoimpl;
        _statement = query;
    }

    @Override
    public final Object call() {
        Object result = null;
        // The cursor is used directly rather than copied, and no cancellation signal is given.
        Cursor cursor = DBUtil.query(PromptDaoImpl.getDb(dao), _statement, false, null);
        try {
            // getColumnIndexOrThrow throws when a column is absent, so a query lacking any of
            // these columns fails here before a row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int promptIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prompt");
            int iconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            int isAddedToKeyboardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAddedToKeyboard");
            int hintIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hint");
            int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            int isCustomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustom");
            int isPopularIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPopular");
            int popularityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "popularity");
            int isSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSynced");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");

            // False when the result is empty, which leaves result null.
            boolean hasRow = cursor.moveToFirst();
            if (hasRow) {
                // In text columns, SQL NULL becomes Java null and any other value is read as a
                // string.
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String prompt = cursor.isNull(promptIndex) ? null : cursor.getString(promptIndex);
                String icon = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                // Flag columns are read as ints, and any nonzero value counts as true: stored
                // values 1 and 5 both give true, while 0 gives false.
                boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                boolean isAddedToKeyboard = cursor.getInt(isAddedToKeyboardIndex) != 0;
                String hint = cursor.isNull(hintIndex) ? null : cursor.getString(hintIndex);
                String category =cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex);
                boolean isCustom = cursor.getInt(isCustomIndex) != 0;
                boolean isPopular = cursor.getInt(isPopularIndex) != 0;
                int popularity = cursor.getInt(popularityIndex);
                boolean isSynced = cursor.getInt(isSyncedIndex) != 0;
                boolean isDeleted = cursor.getInt(isDeletedIndex) != 0;

               result = new PromptEntity(
                        id,
                        name,
                        prompt,
                        icon,
                        description,
                        isFavorite,
                        isAddedToKeyboard,
                        hint,
                        category,
                        isCustom,
                        isPopular,
                        popularity,
                        isSynced,
                        isDeleted
                );
            }
        } finally {
            // The cursor is closed before the query is released, on normal return and on exception
            // alike.
            cursor.close();
            _statement.release();
        }
        return result;
    }
}
