package app.concurrent;

import Ia.r_2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import jc.a0;

/**
 * Pairs a main-thread Handler with serialExecutor, which is built over the given ExecutorService.
 */
public final class TaskExecutor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DispatchExecutor mainExecutor = new DispatchExecutor(this, 0);
    public final r_2 serialExecutor;
    public final a0 dispatcher;

    public TaskExecutor(ExecutorService executorService) {
        this.serialExecutor = new r_2(executorService);
        this.dispatcher = new a0(this.serialExecutor);
    }

    /**
     * Work submitted here goes to serialExecutor, not to the main thread.
     */
    public final void execute(Runnable runnable) {
        this.serialExecutor.execute(runnable);
    }
}
