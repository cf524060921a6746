/*
 * Holds the one-placeholder delete used by DeletePromptCallable, which binds the id at index 1; id
 * is the primary key, so at most one row is removed per call.
 */
package app.prompts.db;

import androidx.room.SharedSQLiteStatement;

import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase_Impl;

public final class DeletePromptStatement extends SharedSQLiteStatement {
    final PromptDaoImpl dao;

    public DeletePromptStatement(PromptDaoImpl promptDaoImpl, PromptDatabase_Impl promptDatabase_Impl) {
        super(promptDatabase_Impl);
        this.dao = promptDaoImpl;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM PromptEntity WHERE id = ?";
    }
}
