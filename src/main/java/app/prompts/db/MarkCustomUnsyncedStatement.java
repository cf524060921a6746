/*
 * Example: a row with isCustom 1, isDeleted 0 and isSynced 1 ends with isSynced 0, while
 * soft-deleted custom rows and non-custom rows keep their flag.
 */
package app.prompts.db;

import androidx.room.SharedSQLiteStatement;

import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;

public final class MarkCustomUnsyncedStatement extends SharedSQLiteStatement {
    final PromptDaoImpl dao;

    public MarkCustomUnsyncedStatement(PromptDaoImpl promptDaoImpl, PromptDatabase_Impl promptDatabase_Impl) {
        super(promptDatabase_Impl);
        this.dao = promptDaoImpl;
    }

    @Override
    public final String createQuery() {
        // Once this runs, getSyncedCustomPrompts matches no rows, because it needs isSynced = 1 on
        // exactly this set.
        return "UPDATE PromptEntity SET isSynced = 0 WHERE isCustom = 1 AND isDeleted = 0";
    }
}
