/*
 * recordPress reports the press to notePress when the origin holds a position, then asks drops for
 * a verdict and caches it. isStrayAt returns that cached verdict until reset clears it; before
 * that, it asks drops afresh.
 */
package app.ime.suggest;

import functions.SuspendFunction2;
import geometry.TouchId;

/** Remembers, per press, whether the press was judged stray. */
public final class PressWindow {

    private final String what;
    private final SuspendFunction2 notePress;
    private final SuspendFunction2 drops;

    private boolean judged;
    private boolean stray;
    private long downAtMs = -1L;
    // Packed value meaning "no position".
    private long originInWindow = 9205357640488583168L;

    public PressWindow(String what, PressLambda notePress, PressLambda drops) {
        this.what = what;
        this.notePress = notePress;
        this.drops = drops;
    }

    public long getDownAtMs() {
        return downAtMs;
    }

    public long getOriginInWindow() {
        return originInWindow;
    }

    public void setOriginInWindow(long raw) {
        originInWindow = raw;
    }

    /**
     * Before recordPress, or after reset, each call asks drops with the given time. Once a verdict
     * is cached, the argument is ignored.
     */
    public boolean isStrayAt(long downAtMs) {
        if (judged) return stray;
        return ((Boolean) drops.invoke(what, downAtMs)).booleanValue();
    }

    public void recordPress(long downAtMs, long originRaw) {
        // The origin is compared to the no-position value after masking with 0x7fffffff7fffffffL,
        // and only a mismatch is reported to notePress. The drops verdict is taken either way.
        if ((0x7fffffff7fffffffL & originRaw) != 9205357640488583168L) {
            notePress.invoke(downAtMs, new TouchId(originRaw));
        }
        stray = ((Boolean) drops.invoke(what, downAtMs)).booleanValue();
        judged = true;
        this.downAtMs = downAtMs;
    }

    /**
     * Clears the verdict and downAtMs back to -1, but leaves originInWindow as it was.
     */
    public void reset() {
        judged = false;
        stray = false;
        downAtMs = -1L;
    }
}
