/*
 * Flags live custom prompts as unsynced inside one transaction for
 * PromptDaoImpl.markAllCustomAsUnsynced, acquiring the shared update statement first and releasing
 * it after the transaction ends.
 */
package app.prompts.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class MarkCustomUnsyncedCallable implements Callable {
    final PromptDaoImpl dao;

    public MarkCustomUnsyncedCallable(PromptDaoImpl promptDaoImpl) {
        this.dao = promptDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = PromptDaoImpl.getPreparedStmtOfMarkAllCustomAsUnsynced(this.dao).acquire();
        PromptDaoImpl.getDb(this.dao).beginTransaction();
        try {
            // The row count returned here is discarded, so a run that matches no rows still
            // commits and returns Unit.
            statement.executeUpdateDelete();
            PromptDaoImpl.getDb(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            PromptDaoImpl.getDb(this.dao).endTransaction();
            PromptDaoImpl.getPreparedStmtOfMarkAllCustomAsUnsynced(this.dao).release(statement);
        }
    }
}
