/*
 * Writes a whole list of prompt entities through the DAO's insertion adapter inside one
 * transaction, so either every row is stored or, if the adapter throws, none is.
 */
package app.prompts.db;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertPromptsCallable implements Callable {
    final List prompts;
    final PromptDaoImpl dao;

    public InsertPromptsCallable(PromptDaoImpl promptDaoImpl, List prompts) {
        this.dao = promptDaoImpl;
        this.prompts = prompts;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PromptDaoImpl.getDb(this.dao).beginTransaction();
        try {
            // The whole list goes to the adapter in a single call; an empty list commits a
            // transaction that changes nothing.
            PromptDaoImpl.getInsertionAdapterOfPromptEntity(this.dao).insert(this.prompts);
            PromptDaoImpl.getDb(this.dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            PromptDaoImpl.getDb(this.dao).endTransaction();
        }
    }
}
