/*
 * A Runnable base whose run() picks one of four behaviours from the integer kind in $r8$classId,
 * each wrapping one abstract hook and using the object in context. Kind 0 attaches a gRPC Context
 * around runInContext. Kind 1 records the outcome of runInternal on a StateFuture. Kind 2 runs zaa
 * under a zaaw client's lock. Any other kind checks an AsyncSink before doRun. The constructors
 * fix the kind and the context object together, and the static cancel separately cancels a
 * WorkManager work id and everything depending on it.
 */
package io.grpc.internal;

import operation.StateFuture;

import android.os.Handler;

import androidx.work.Operation;
import androidx.work.Operation$State$FAILURE;
import androidx.work.WorkInfo$State;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkTagDao_Impl;

import com.google.android.gms.common.api.internal.zaaw;

import io.grpc.CallOptions$Builder;
import io.grpc.Context;
import io.grpc.Metadata$2;
import io.grpc.okhttp.AsyncSink;
import io.grpc.okhttp.OkHttpClientTransport;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;

public abstract class ContextRunnable implements Runnable {
    public int $r8$classId;
    public final Object context;

    public ContextRunnable() {
        this.$r8$classId = 1;
        this.context = new StateFuture(13);
    }

    /**
     * Walks the dependency graph breadth-first from str, so dependents of a work that already
     * SUCCEEDED or FAILED are still visited and cancelled even though that work keeps its state.
     */
    public static void cancel(WorkManagerImpl workManagerImpl, String str) {
        WorkDatabase workDatabase = workManagerImpl.mWorkDatabase;
        CallOptions$Builder workSpecDao = workDatabase.workSpecDao();
        WorkTagDao_Impl dependencyDao = workDatabase.dependencyDao();
        LinkedList linkedList = new LinkedList();
        linkedList.add(str);
        while (!linkedList.isEmpty()) {
            String str2 = (String) linkedList.remove();
            WorkInfo$State state2 = workSpecDao.getState(str2);
            if (!(state2 == WorkInfo$State.SUCCEEDED || state2 == WorkInfo$State.FAILED)) {
                workSpecDao.setState(WorkInfo$State.CANCELLED, str2);
            }
            linkedList.addAll(dependencyDao.getDependentWorkIds(str2));
        }
        Processor processor = workManagerImpl.mProcessor;
        // Under the processor lock the id is first recorded as cancelled, then looked up in the
        // foreground map before the enqueued map; i remembers whether it was foreground so the
        // foreground service is stopped only in that case.
        synchronized (processor.mLock) {
            Metadata$2.get().debug(Processor.TAG, String.format("Processor cancelling %s", str));
            processor.mCancelledIds.add(str);
            WorkerWrapper workerWrapper = (WorkerWrapper) processor.mForegroundWorkMap.remove(str);
            int i = workerWrapper != null ? 1 : 0;
            if (workerWrapper == null) {
                workerWrapper = (WorkerWrapper) processor.mEnqueuedWorkMap.remove(str);
            }
            Processor.interrupt(str, workerWrapper);
            if (i != 0) {
                processor.stopForegroundService();
            }
        }
        // Only the root id str reaches the processor and the schedulers; dependents are cancelled
        // solely through their stored state.
        for (Scheduler scheduler : (List<Scheduler>) workManagerImpl.mSchedulers) {
            scheduler.cancel(str);
        }
    }

    @Override
    public final void run() {
        int i = this.$r8$classId;
        Object obj = this.context;
        switch (i) {
            case 0:
                Context context = (Context) obj;
                Context attach = context.attach();
                try {
                    runInContext();
                    return;
                } finally {
                    context.detach(attach);
                }
            case 1:
                // Catching Throwable turns errors as well as exceptions into a FAILURE state, so
                // run itself returns normally either way.
                try {
                    runInternal();
                    ((StateFuture) obj).setState(Operation.SUCCESS);
                    return;
                } catch (Throwable e) {
                    ((StateFuture) obj).setState(new Operation$State$FAILURE(e));
                    return;
                }
            case 2:
                zaaw client = (zaaw) obj;
                Lock lock = client.zab;
                lock.lock();
                try {
                    // Thread.interrupted clears the interrupt flag; an interrupted thread skips
                    // zaa but still releases the lock.
                    if (!Thread.interrupted()) {
                        zaa();
                    }
                } catch (RuntimeException e2) {
                    // The exception is posted to the client's handler as message 2 with the
                    // exception as its payload.
                    Handler handler = ((zaaw) obj).zaa.zam;
                    handler.sendMessage(handler.obtainMessage(2, e2));
                } finally {
                    lock.unlock();
                }
                return;
            // Covers kind 3, which the AsyncSink constructor passes, and any other value.
            default:
                try {
                    // A missing sink becomes an IOException, so it reaches the transport's
                    // onException just like failures thrown by doRun.
                    if (((AsyncSink) obj).sink == null) {
                        throw new IOException("Unable to perform write due to unavailable sink.");
                    }
                    doRun();
                    return;
                } catch (Exception e3) {
                    ((OkHttpClientTransport) ((AsyncSink) obj).transportExceptionHandler).onException(e3);
                    return;
                }
        }
    }

    public ContextRunnable(zaaw baseImplementation$ApiMethodImpl) {
        this.$r8$classId = 2;
        this.context = baseImplementation$ApiMethodImpl;
    }

    public ContextRunnable(AsyncSink asyncSink) {
        this(asyncSink, 3);
    }

    /**
     * The kind must match the object: 0 needs a Context, 1 a StateFuture, 2 a zaaw, anything else
     * an AsyncSink, or the cast in run fails with ClassCastException.
     */
    public ContextRunnable(Object obj, int i) {
        this.$r8$classId = i;
        this.context = obj;
    }

    public abstract void doRun();

    public abstract void runInContext();

    public abstract void runInternal();

    public abstract void zaa();
}
