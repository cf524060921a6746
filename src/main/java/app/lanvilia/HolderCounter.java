/*
 * Counts active holders and runs the report callback once, when the last holder drops out, unless
 * the counter was marked taken first. withHolder adds a holder, gives the callee its dropped and
 * taken callbacks, and removes the holder again if the callee returns false.
 */
package app.lanvilia;

import app.ime.support.ActionRunner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HolderCounter {
    private int holders;
    private boolean settled;
    private final Function0 report;

    public HolderCounter(Function0 function0) {
        this.report = function0;
    }

    public static final void dropped(HolderCounter holderCounter) {
        synchronized (holderCounter) {
            // Once settled, further drops do nothing. Otherwise report fires when the count
            // reaches zero, so two holders need two drops.
            if (holderCounter.settled || --holderCounter.holders > 0) {
                return;
            }
            holderCounter.settled = true;
        }
        // report runs after the lock is released, so this monitor is not held while it runs.
        holderCounter.report.invoke();
    }

    public static final void taken(HolderCounter holderCounter) {
        synchronized (holderCounter) {
            // Taking settles the counter without reporting, so later drops never fire report.
            holderCounter.settled = true;
        }
    }

    public final boolean withHolder(Function2 function2) {
        synchronized (this) {
            this.holders++;
        }
        boolean booleanValue = ((Boolean) function2.invoke(new ActionRunner(0, this, HolderCounter.class, "dropped", "dropped()V", 0, 16), new ActionRunner(0, this, HolderCounter.class, "taken", "taken()V", 0, 17))).booleanValue();
        if (!booleanValue) {
            synchronized (this) {
                this.holders--;
            }
        }
        return booleanValue;
    }
}
