/*
 * Resumes a waiting continuation with Unit when the observed lifecycle reaches the started state,
 * so a coroutine can suspend until its owner starts.
 */
package app.imageloader2;

import runtime.Unit;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartLifecycleObserver implements DefaultLifecycleObserver {

    public final async.CancellableContinuation continuation;

    public StartLifecycleObserver(async.CancellableContinuation $completion) {

        this.continuation = $completion;

    }

    @Override

    public final void onStart(LifecycleOwner owner) {

        Unit value = Unit.instance;

        this.continuation.resumeWith(value);

    }

}
