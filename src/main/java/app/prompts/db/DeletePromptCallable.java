/*
 * Hard-deletes the row with a given id inside one transaction for PromptDaoImpl.deleteById; the
 * row is removed, not flagged through isDeleted, so getDeletedPrompts will not see it afterwards.
 */
package app.prompts.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeletePromptCallable implements Callable {
    final String id;
    final PromptDaoImpl dao;

    public DeletePromptCallable(PromptDaoImpl promptDaoImpl, String id) {
        this.dao = promptDaoImpl;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = PromptDaoImpl.getPreparedStmtOfDelete(this.dao).acquire();
        // A null id goes to bindNull so that bindString never receives null; binding is finished before
        // any database call.
        if (this.id == null) {
            // With a null id the WHERE clause becomes id = NULL, which is never true in SQL, so
            // the delete removes no row and still commits.
            statement.bindNull(1);
        } else {
            statement.bindString(1, this.id);
        }
        PromptDaoImpl.getDb(this.dao).beginTransaction();
        try {
            statement.executeUpdateDelete();
            PromptDaoImpl.getDb(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The delete is rolled back when it throws, and the shared statement is released only
            // after the transaction has ended.
            PromptDaoImpl.getDb(this.dao).endTransaction();
            PromptDaoImpl.getPreparedStmtOfDelete(this.dao).release(statement);
        }
    }
}
