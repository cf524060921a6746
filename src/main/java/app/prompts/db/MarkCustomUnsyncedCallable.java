package app.prompts.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class MarkCustomUnsyncedCallable implements Callable {
    final /* synthetic */ PromptDaoImpl this$0;

    public MarkCustomUnsyncedCallable(PromptDaoImpl promptDaoImpl) {
        this.this$0 = promptDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The statement is taken before the try and passed back in finally, after the closing
        // database call, so it is returned even when execution throws.
        SupportSQLiteStatement statement = PromptDaoImpl.getPreparedStmtOfMarkAllCustomAsUnsynced(this.this$0).acquire();
        PromptDaoImpl.getDb(this.this$0).beginTransaction();
        try {
            statement.executeUpdateDelete();
            PromptDaoImpl.getDb(this.this$0).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            PromptDaoImpl.getDb(this.this$0).endTransaction();
            PromptDaoImpl.getPreparedStmtOfMarkAllCustomAsUnsynced(this.this$0).release(statement);
        }
    }
}
