package app.concurrent;

import X8.c_2;

import android.os.Looper;

import com.google.android.gms.internal.common.zzg;

import compat.N0_2;
import compat.k0_2;
import compat.m0_2;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Executor whose dispatch path is fixed at construction by kind. The target's runtime type must
 * match that kind, or execute throws ClassCastException.
 */
public final class DispatchExecutor implements Executor {
    // Selects how the runnable is dispatched to the target
    public final int kind;

    public final Object target;

    public DispatchExecutor(Looper looper) {
        this.kind = 1;
        this.target = new zzg(looper);
    }

    /**
     * A null target fails here, at construction, not on the first execute.
     */
    public DispatchExecutor(N0_2 target) {
        this.kind = 2;
        Objects.requireNonNull(target);
        this.target = target;
    }

    /**
     * Nothing ties i to obj's type. 0 needs a TaskExecutor, 1 a zzg, 2 an N0_2, and any other
     * value an ExecutorService.
     */
    public DispatchExecutor(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (kind) {
            // Posts to the owning TaskExecutor's main-thread Handler and returns before the
            // runnable runs.
            case 0:
                ((TaskExecutor) target).mainHandler.post(runnable);
                return;
            case 1:
                ((zzg) target).post(runnable);
                return;
            case 2:
                k0_2 q = ((m0_2) ((N0_2) target).b).q;
                m0_2.l(q);
                q.R(runnable);
                return;
            // Every kind outside 0 to 2 lands here, including negative values.
            default:
                c_2 wrapped = new c_2(runnable, 3);
                ((ExecutorService) target).execute(wrapped);
                return;
        }
    }
}
