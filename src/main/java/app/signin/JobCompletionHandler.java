/*
 * Completion callback bound to one job. Mode 0 calls AnonymousSignInManager.clearInFlightIfMatches
 * with that job. Any other mode clears AccountSignOutManager's reactivate job under its lock, but
 * only when the callback receives a non-null throwable.
 */
package app.signin;

import jc.I_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JobCompletionHandler implements Function1 {
    public final I_2 job;
    public final int mode;

    public /* synthetic */ JobCompletionHandler(I_2 job, int i) {
        this.mode = i;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Throwable th = (Throwable) obj;
                AnonymousSignInManager.clearInFlightIfMatches(job);
                return Unit.INSTANCE;
            }
            default: {
                I_2 job2 = job;
                Throwable th2 = (Throwable) obj;
                // A null throwable skips the clear entirely, so the stored reactivate job remains
                // set.
                if (th2 != null) {
                    Object obj2 = AccountSignOutManager.getReactivateLock();
                    synchronized (obj2) {
                        // The identity check runs under the lock, so a different job stored there
                        // is never cleared by this callback.
                        if (AccountSignOutManager.getReactivateJob() == job2) {
                            AccountSignOutManager.setReactivateJob(null);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
