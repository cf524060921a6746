/*
 * Room insertion adapter for PromptEntity. createQuery gives an INSERT OR REPLACE statement over
 * fourteen columns, and bind copies one entity's fields into that compiled statement. A row that
 * conflicts with an existing one therefore replaces it instead of failing. The placeholder order
 * in the query and the indexes used in bind must match one to one.
 */
package app.prompts.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

public final class PromptEntityInsertAdapter extends EntityInsertionAdapter<PromptEntity> {
    final PromptDaoImpl promptDao;

    public PromptEntityInsertAdapter(PromptDaoImpl promptdaoimpl, PromptDatabase_Impl promptdatabase_impl) {
        super(promptdatabase_impl);
        promptDao = promptdaoimpl;
    }

    @Override
    public final String createQuery() {
        // Placeholders 1 to 14 follow this column list in order, so adding or reordering a column
        // means changing bind to match.
        return "INSERT OR REPLACE INTO `PromptEntity` (`id`,`name`,`prompt`,`icon`,`description`,`isFavorite`,`isAddedToKeyboard`,`hint`,`category`,`isCustom`,`isPopular`,`popularity`,`isSynced`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PromptEntity entity) {
        // Nullable text fields go through bindNull when absent, so an entity with a null id binds
        // SQL NULL at position 1 rather than passing null to bindString.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        if (entity.getPrompt() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getPrompt());
        }
        if (entity.getIcon() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getIcon());
        }
        if (entity.getDescription() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getDescription());
        }
        // Flags are stored as integers, with true as 1 and false as 0. The reading callables turn
        // any nonzero value back into true.
        statement.bindLong(6, entity.isFavorite() ? 1 : 0);
        statement.bindLong(7, entity.isAddedToKeyboard() ? 1 : 0);
        if (entity.getHint() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getHint());
        }
        if (entity.getCategory() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getCategory());
        }
        statement.bindLong(10, entity.isCustom() ? 1 : 0);
        statement.bindLong(11, entity.isPopular() ? 1 : 0);
        // The int popularity is widened to long for binding.
        statement.bindLong(12, entity.getPopularity());
        statement.bindLong(13, entity.isSynced() ? 1 : 0);
        statement.bindLong(14, entity.isDeleted() ? 1 : 0);
    }
}
