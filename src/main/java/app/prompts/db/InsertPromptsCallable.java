package app.prompts.db;

import Jb.B_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPromptsCallable implements Callable {
    final /* synthetic */ List val$prompts;
    final /* synthetic */ PromptDaoImpl this$0;

    public InsertPromptsCallable(PromptDaoImpl promptDaoImpl, List list) {
        this.this$0 = promptDaoImpl;
        this.val$prompts = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The matching call in finally runs whether or not the insert throws; when the insert
        // throws, the call after it is skipped.
        PromptDaoImpl.getDb(this.this$0).c();
        try {
            PromptDaoImpl.getInsertionAdapterOfPromptEntity(this.this$0).f(this.val$prompts);
            PromptDaoImpl.getDb(this.this$0).u();
            return B_2.a;
        } finally {
            PromptDaoImpl.getDb(this.this$0).p();
        }
    }
}
