/*
 * Cancels the given Job, with a null cause, when the observed owner reaches onDestroy; all other
 * lifecycle callbacks keep their default behaviour.
 */
package coil.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import coroutines.Job;

import java.util.concurrent.CancellationException;

public final class DisposeOnDestroy implements DefaultLifecycleObserver {
    public final Lifecycle lifecycle;
    public final Job job;

    public DisposeOnDestroy(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        this.job.cancel((CancellationException) null);
    }
}
