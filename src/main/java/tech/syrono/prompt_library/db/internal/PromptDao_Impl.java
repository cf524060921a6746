/*
 * Builds the prompt DAO's statements on the given database, passing itself as owner and classId 0.
 * This selects the PromptEntity INSERT OR REPLACE adapter and the delete-by-id statement.
 */
package tech.syrono.prompt_library.db.internal;

import androidx.room.RoomDatabase;

public final class PromptDao_Impl {
    /**
     * Shared database that the Callable queries run against through this field.
     */
    public final RoomDatabase __db;
    public final PromptDao_Impl$1 __insertionAdapterOfPromptEntity;
    public final PromptDao_Impl$2 __preparedStmtOfDelete;

    public PromptDao_Impl(PromptDatabase promptDatabase) {
        this.__db = promptDatabase;
        this.__insertionAdapterOfPromptEntity = new PromptDao_Impl$1(this, promptDatabase, 0);
        this.__preparedStmtOfDelete = new PromptDao_Impl$2(this, promptDatabase, 0);
    }
}
