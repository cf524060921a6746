package app.prompts.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;


import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

/**
 * Binds one PromptEntity to the insert statement. Parameter positions follow the column list in
 * createQuery.
 */
public final class PromptEntityInsertAdapter extends EntityInsertionAdapter<PromptEntity> {
    final PromptDaoImpl promptDao;

    public PromptEntityInsertAdapter(PromptDaoImpl promptdaoimpl, PromptDatabase_Impl promptdatabase_impl) {
        super(promptdatabase_impl);
        promptDao = promptdaoimpl;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row clashing on a unique or primary key is deleted and the new one
        // inserted, so the insert does not fail.
        return "INSERT OR REPLACE INTO `PromptEntity` (`id`,`name`,`prompt`,`icon`,`description`,`isFavorite`,`isAddedToKeyboard`,`hint`,`category`,`isCustom`,`isPopular`,`popularity`,`isSynced`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlitestatementwrapper, PromptEntity obj) {
        PromptEntity entity = (PromptEntity) obj;
        // Parameters are 1-based. String fields bind NULL explicitly when absent.
        if (entity.getId() == null) {
            sqlitestatementwrapper.bindNull(1);
        } else {
            sqlitestatementwrapper.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
            sqlitestatementwrapper.bindNull(2);
        } else {
            sqlitestatementwrapper.bindString(2, entity.getName());
        }
        if (entity.getPrompt() == null) {
            sqlitestatementwrapper.bindNull(3);
        } else {
            sqlitestatementwrapper.bindString(3, entity.getPrompt());
        }
        if (entity.getIcon() == null) {
            sqlitestatementwrapper.bindNull(4);
        } else {
            sqlitestatementwrapper.bindString(4, entity.getIcon());
        }
        if (entity.getDescription() == null) {
            sqlitestatementwrapper.bindNull(5);
        } else {
            sqlitestatementwrapper.bindString(5, entity.getDescription());
        }
        // Booleans are stored as 0 or 1, which the read callables turn back into booleans with !=
        // 0.
        sqlitestatementwrapper.bindLong(6, (long) (entity.isFavorite() ? 1 : 0));
        sqlitestatementwrapper.bindLong(7, (long) (entity.isAddedToKeyboard() ? 1 : 0));
        if (entity.getHint() == null) {
            sqlitestatementwrapper.bindNull(8);
        } else {
            sqlitestatementwrapper.bindString(8, entity.getHint());
        }
        if (entity.getCategory() == null) {
            sqlitestatementwrapper.bindNull(9);
        } else {
            sqlitestatementwrapper.bindString(9, entity.getCategory());
        }
        sqlitestatementwrapper.bindLong(10, (long) (entity.isCustom() ? 1 : 0));
        sqlitestatementwrapper.bindLong(11, (long) (entity.isPopular() ? 1 : 0));
        // popularity is always bound as a number, never NULL.
        sqlitestatementwrapper.bindLong(12, entity.getPopularity());
        sqlitestatementwrapper.bindLong(13, (long) (entity.isSynced() ? 1 : 0));
        sqlitestatementwrapper.bindLong(14, (long) (entity.isDeleted() ? 1 : 0));
    }
}
