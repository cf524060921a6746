package app.prompts.db;

import Jb.B_2;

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
        f4.i_2 statement = PromptDaoImpl.getPreparedStmtOfMarkAllCustomAsUnsynced(this.this$0).a();
        PromptDaoImpl.getDb(this.this$0).c();
        try {
            statement.d();
            PromptDaoImpl.getDb(this.this$0).u();
            return B_2.a;
        } finally {
            PromptDaoImpl.getDb(this.this$0).p();
            PromptDaoImpl.getPreparedStmtOfMarkAllCustomAsUnsynced(this.this$0).d(statement);
        }
    }
}
