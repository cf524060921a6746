package app.dictionary;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the resumption state for UserDictionaryRepository.loadRevertedWords. Each invokeSuspend
 * records the value it was resumed with, flags label, and calls loadRevertedWords again with this
 * object.
 */
public final class LoadRevertedWordsContinuation extends ContinuationImpl {
    final UserDictionaryRepository repository;

    public LoadRevertedWordsContinuation(UserDictionaryRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        label |= 0x80000000;
        return repository.loadRevertedWords(this);
    }

    /**
     * These fields are package-private, so code in app.dictionary that receives this object can
     * read and set them.
     */
    Object result;
    Object spill0;
    Object spill1;
}
