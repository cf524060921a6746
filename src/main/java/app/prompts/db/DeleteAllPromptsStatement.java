/*
 * Supplies the SQL for the shared statement that DeleteAllPromptsCallable acquires and releases;
 * it clears the whole table, custom and soft-deleted rows included.
 */
package app.prompts.db;

import androidx.room.SharedSQLiteStatement;

import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;

public final class DeleteAllPromptsStatement extends SharedSQLiteStatement {
    final PromptDaoImpl dao;

    public DeleteAllPromptsStatement(PromptDaoImpl promptDaoImpl, PromptDatabase_Impl promptDatabase_Impl) {
        super(promptDatabase_Impl);
        this.dao = promptDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM PromptEntity";
    }
}
