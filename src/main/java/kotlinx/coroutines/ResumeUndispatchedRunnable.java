/*
 * A Runnable that carries one of several deferred tasks, chosen by $r8$classId. Ids 0 and 5 resume
 * a continuation without dispatch. Id 1 completes a trigger URI registration once a future is
 * done, id 2 drains a SequentialExecutor queue, and ids 3 and 4 unregister a network callback or
 * receiver. Id 6 runs a LimitedDispatcher's tasks in batches, and any other id resumes a suspended
 * call with a failure. Both fields change type per case, so the id and the constructor used must
 * match the casts in run, and toString describes only cases 1 and 2.
 */
package kotlinx.coroutines;

import coil.decode.ImageSource$Metadata;
import coil.disk.DiskLruCache$Editor;
import coil.network.RealNetworkObserver$networkCallback$1;

import com.airbnb.lottie.L;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzog;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.auth.zzi;
import com.google.firebase.auth.zzu;
import com.google.firebase.concurrent.SequentialExecutor;

import io.grpc.android.AndroidChannelBuilder$AndroidChannel;
import io.grpc.android.AndroidChannelBuilder$AndroidChannel$NetworkReceiver;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.time.LongSaturatedMathKt;

import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.LimitedDispatcher;

import retrofit2.KotlinExtensions$suspendAndThrow$1;

public final class ResumeUndispatchedRunnable implements Runnable {
    public final int $r8$classId;
    /**
     * Not final, because cases 2 and 6 overwrite it with the task currently being run.
     */
    public Object dispatcher;
    public final Object continuation;

    public ResumeUndispatchedRunnable(int i, Object obj, Object obj2) {
        this.$r8$classId = i;
        this.dispatcher = obj;
        this.continuation = obj2;
    }

    /**
     * Stores the first object as continuation and the second as dispatcher, the reverse of the
     * three-argument constructor.
     */
    public ResumeUndispatchedRunnable(int i, Object obj, Object obj2, boolean z) {
        this.$r8$classId = i;
        this.continuation = obj;
        this.dispatcher = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                ((CancellableContinuationImpl) this.continuation).resumeUndispatched((ExecutorCoroutineDispatcherImpl) this.dispatcher);
                return;
            case 1:
                zzu callback = (zzu) this.continuation;
                ListenableFuture future = (ListenableFuture) this.dispatcher;
                try {
                    // An ExecutionException is unwrapped to its cause before onFailure, any other
                    // throwable is passed as is, and either way the owner is left untouched.
                    LongSaturatedMathKt.getDone(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    callback.onFailure(th);
                    return;
                }
                // Reached only when the future completed normally; the registration's zza is
                // logged with the success message and the owner continues with zzz$1.
                zzli owner = (zzli) callback.zzb;
                owner.zzg();
                callback.zza();
                owner.zzi = false;
                owner.zzj = 1;
                zzgt logger = ((zzib) owner.window).zzh;
                zzib.zzP(logger);
                zzog registration = (zzog) callback.zza;
                logger.zzk.zzb(registration.zza, "Successfully registered trigger URI");
                owner.zzz$1();
                return;
            case 2:
                try {
                    workOnQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) this.continuation).queue) {
                        ((SequentialExecutor) this.continuation).workerRunningState = 1;
                    }
                    throw e;
                }
            // Removes the network callback held in dispatcher from the channel's
            // ConnectivityManager.
            case 3:
                ((AndroidChannelBuilder$AndroidChannel) this.continuation).connectivityManager.unregisterNetworkCallback((RealNetworkObserver$networkCallback$1) this.dispatcher);
                return;
            // Unregisters the broadcast receiver held in dispatcher from the channel's context.
            case 4:
                ((AndroidChannelBuilder$AndroidChannel) this.continuation).context.unregisterReceiver((AndroidChannelBuilder$AndroidChannel$NetworkReceiver) this.dispatcher);
                return;
            case 5:
                ((CancellableContinuationImpl) this.continuation).resumeUndispatched((HandlerContext) this.dispatcher);
                return;
            case 6:
                // Each task's exception goes to handleCoroutineException, so one failing task does
                // not stop the loop.
                Runnable runnable2 = (Runnable) this.dispatcher;
                int i = 0;
                while (true) {
                    try {
                        runnable2.run();
                    } catch (Throwable th2) {
                        JobKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th2);
                    }
                    LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.continuation;
                    // A null result means no work is left, and this worker ends.
                    Runnable obtainTaskOrDeallocateWorker = limitedDispatcher.obtainTaskOrDeallocateWorker();
                    if (obtainTaskOrDeallocateWorker == null) {
                        return;
                    }
                    runnable2 = obtainTaskOrDeallocateWorker;
                    // Keeping the next task in dispatcher lets a re-dispatched run start from it.
                    this.dispatcher = runnable2;
                    i++;
                    // i is never reset, so the check starts once 16 tasks have run and the 17th is
                    // held. From then on it repeats after every task, and the runnable hands
                    // itself back to the underlying dispatcher whenever that dispatcher needs
                    // dispatch.
                    if (i >= 16) {
                        CoroutineDispatcher coroutineDispatcher = limitedDispatcher.dispatcher;
                        if (coroutineDispatcher.isDispatchNeeded()) {
                            coroutineDispatcher.dispatch(limitedDispatcher, this);
                            return;
                        }
                    }
                }
            default:
                // Resumes the intercepted continuation of the suspended call with the stored
                // exception as its failure.
                ImageSource$Metadata.intercepted((KotlinExtensions$suspendAndThrow$1) this.dispatcher).resumeWith(ResultKt.createFailure((Exception) this.continuation));
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.$r8$classId) {
            case 1:
                // Output lists the zzu callback as its only value.
                DiskLruCache$Editor stringHelper = L.toStringHelper(this);
                zzi holder = new zzi(18);
                ((zzi) stringHelper.this$0).zzc = holder;
                stringHelper.this$0 = holder;
                holder.zza_4 = (zzu) this.continuation;
                return stringHelper.toString();
            case 2:
                // While a task runs, dispatcher holds it and the string shows that task; otherwise
                // the executor state is named, for example 3 gives
                // "SequentialExecutorWorker{state=QUEUED}", and 0 or an unknown value gives
                // "null".
                Runnable runnable = (Runnable) this.dispatcher;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                StringBuilder sb = new StringBuilder("SequentialExecutorWorker{state=");
                int workerRunningState = ((SequentialExecutor) this.continuation).workerRunningState;
                String str;
                if (workerRunningState == 0) {
                    str = "null";
                } else if (workerRunningState != 1) {
                    str = workerRunningState != 2 ? workerRunningState != 3 ? workerRunningState != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING";
                } else {
                    str = "IDLE";
                }
                sb.append(str);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Drains the executor queue one task at a time until it is empty. The queue lock is held only
     * while claiming the worker state and polling, never while a task runs.
     */
    public final void workOnQueue() {
        boolean workerStarted = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                synchronized (((SequentialExecutor) this.continuation).queue) {
                    // On the first pass, returns at once if another worker already holds state 4.
                    // Otherwise it counts a new run and claims state 4.
                    if (!workerStarted) {
                        // 4 is the running state, 1 the idle state
                        if (((SequentialExecutor) this.continuation).workerRunningState == 4) {
                            return;
                        }
                        SequentialExecutor sequentialExecutor = (SequentialExecutor) this.continuation;
                        sequentialExecutor.workerRunCount++;
                        sequentialExecutor.workerRunningState = 4;
                        workerStarted = true;
                    }
                    runnable = (Runnable) ((SequentialExecutor) this.continuation).queue.poll();
                    // Exposes the current task to toString.
                    this.dispatcher = runnable;
                    // An empty queue marks the worker idle while still under the lock, then ends
                    // the loop.
                    if (runnable == null) {
                        ((SequentialExecutor) this.continuation).workerRunningState = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so one task's interrupt does not
                // reach the next; the flags seen are combined and restored on exit.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    // RuntimeExceptions are logged at SEVERE and the loop moves on; Errors
                    // propagate to run.
                    SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable ".concat(runnable.toString()), (Throwable) e);
                } finally {
                    // Cleared even when the task throws, so toString falls back to the state.
                    this.dispatcher = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Sets id 2 for queue draining; dispatcher starts null until a task is polled.
     */
    public ResumeUndispatchedRunnable(SequentialExecutor continuation) {
        this.$r8$classId = 2;
        this.continuation = continuation;
    }
}
