package app.prompts.db;

import kotlin.Unit;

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
        PromptDaoImpl.getDb(this.this$0).beginTransaction();
        try {
            PromptDaoImpl.getInsertionAdapterOfPromptEntity(this.this$0).insert(this.val$prompts);
            PromptDaoImpl.getDb(this.this$0).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            PromptDaoImpl.getDb(this.this$0).endTransaction();
        }
    }
}
