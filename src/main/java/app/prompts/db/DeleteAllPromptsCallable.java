/*
 * Deletes every PromptEntity row inside one database transaction using the DAO's shared delete
 * statement; PromptDaoImpl.deleteAllPrompts runs it through CoroutinesRoom and gets Unit back once
 * the commit succeeds.
 */
package app.prompts.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteAllPromptsCallable implements Callable {
    final PromptDaoImpl dao;

    public DeleteAllPromptsCallable(PromptDaoImpl promptDaoImpl) {
        this.dao = promptDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = PromptDaoImpl.getPreparedStmtOfDeleteAll(this.dao).acquire();
        PromptDaoImpl.getDb(this.dao).beginTransaction();
        try {
            statement.executeUpdateDelete();
            PromptDaoImpl.getDb(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and ending the
            // transaction rolls the delete back; the statement is released only after the
            // transaction ends, so it is not handed out again while still in use.
            PromptDaoImpl.getDb(this.dao).endTransaction();
            PromptDaoImpl.getPreparedStmtOfDeleteAll(this.dao).release(statement);
        }
    }
}
