package app.prompts.db;

import Jb.B_2;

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
        f4.i_2 statement = PromptDaoImpl.getPreparedStmtOfDelete(this.this$0).a();
        String str = this.val$id;
        // A null id is routed to O(1) so that j never receives null; binding is finished before
        // any database call.
        if (str == null) {
            statement.O(1);
        } else {
            statement.j(1, str);
        }
        // The statement is passed back in finally, after the closing database call, whether or not
        // execution throws.
        PromptDaoImpl.getDb(this.this$0).c();
        try {
            statement.d();
            PromptDaoImpl.getDb(this.this$0).u();
            return B_2.a;
        } finally {
            PromptDaoImpl.getDb(this.this$0).p();
            PromptDaoImpl.getPreparedStmtOfDelete(this.this$0).d(statement);
        }
    }
}
