package app.prompts.db;

import persistence.TextCase;

import android.database.Cursor;

import app.core.ParcelComposeUtils;
import app.util2.MiscUtils;

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs the prompt query and returns every row as a PromptEntity. Columns are looked up by name, so
 * their order in the query does not matter.
 */
public final class PromptListNamedCallable implements Callable {
    final TextCase _statement;

    final PromptDaoImpl this$0;

    public PromptListNamedCallable(PromptDaoImpl promptdaoimpl, TextCase textcase) {
        this$0 = promptdaoimpl;
        _statement = textcase;
    }

    @Override
    public final Object call() {
        // The cursor and statement are released in the finally block, whether mapping succeeds or
        // throws.
        Cursor cursor = MiscUtils.query(PromptDaoImpl.getDb(this$0), _statement, false);
        ArrayList arraylist;
        try {
            // All lookups run before the first row is read, so a query missing any column throws
            // before anything is read.
            int icolIdIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "id");
            int icolNameIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "name");
            int icolPromptIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "prompt");
            int icolIconIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "icon");
            int icolDescriptionIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "description");
            int icolIsFavoriteIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "isFavorite");
            int icolIsAddedToKeyboardIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "isAddedToKeyboard");
            int icolHintIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "hint");
            int icolCategoryIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "category");
            int icolIsCustomIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "isCustom");
            int icolIsPopularIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "isPopular");
            int icolPopularityIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "popularity");
            int icolIsSyncedIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "isSynced");
            int icolIsDeletedIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "isDeleted");

            // Sized to the row count. No rows gives an empty list, never null.
            arraylist = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                // Text columns keep SQL NULL as null. Integer flags count any non-zero value as
                // true.
                String itemId = cursor.isNull(icolIdIndex) ? null : cursor.getString(icolIdIndex);
                String itemName = cursor.isNull(icolNameIndex) ? null : cursor.getString(icolNameIndex);
                String itemPrompt = cursor.isNull(icolPromptIndex) ? null : cursor.getString(icolPromptIndex);
                String itemIcon = cursor.isNull(icolIconIndex) ? null : cursor.getString(icolIconIndex);
                String itemDescription = cursor.isNull(icolDescriptionIndex) ? null : cursor.getString(icolDescriptionIndex);
                boolean itemIsFavorite = cursor.getInt(icolIsFavoriteIndex) != 0;
                boolean itemIsAddedToKeyboard = cursor.getInt(icolIsAddedToKeyboardIndex) != 0;
                String itemHint = cursor.isNull(icolHintIndex) ? null : cursor.getString(icolHintIndex);
                String itemCategory = cursor.isNull(icolCategoryIndex) ? null : cursor.getString(icolCategoryIndex);
                boolean itemIsCustom = cursor.getInt(icolIsCustomIndex) != 0;
                boolean itemIsPopular = cursor.getInt(icolIsPopularIndex) != 0;
                // popularity is read as a plain int, with no null check.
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
            // Closes the cursor, then releases the statement. Both run even when reading fails.
            cursor.close();
            _statement.release();
        }
        return arraylist;
    }
}
