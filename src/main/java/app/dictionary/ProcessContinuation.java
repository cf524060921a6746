package app.dictionary;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for UserDictionaryRepository.isReverted. label records the point to resume at, and
 * result holds the value resumed with.
 */
public final class ProcessContinuation extends ContinuationImpl {
    final UserDictionaryRepository repository;

    public ProcessContinuation(UserDictionaryRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        label |= 0x80000000;
        // Re-enters isReverted with this object so that it carries on from label.
        return repository.isReverted(null, this);
    }

    Object result;
    Object spill0;
    Object spill1;
}
