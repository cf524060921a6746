package app.prompts.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeletePromptCallable implements Callable {
    final /* synthetic */ String val$id;
    final /* synthetic */ PromptDaoImpl this$0;

    public DeletePromptCallable(PromptDaoImpl promptDaoImpl, String str) {
        this.this$0 = promptDaoImpl;
        this.val$id = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement statement = PromptDaoImpl.getPreparedStmtOfDelete(this.this$0).acquire();
        String str = this.val$id;
        // A null id goes to bindNull so that bindString never receives null; binding is finished before
        // any database call.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The statement is passed back in finally, after the closing database call, whether or not
        // execution throws.
        PromptDaoImpl.getDb(this.this$0).beginTransaction();
        try {
            statement.executeUpdateDelete();
            PromptDaoImpl.getDb(this.this$0).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            PromptDaoImpl.getDb(this.this$0).endTransaction();
            PromptDaoImpl.getPreparedStmtOfDelete(this.this$0).release(statement);
        }
    }
}
