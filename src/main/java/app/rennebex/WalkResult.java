/*
 * Holds four values that are set once in the constructor and exposed through getters. No logic
 * runs here.
 */
package app.rennebex;

/** Outcome of one attempt to resolve the focused node in the foreground window. */
public final class WalkResult {
    /**
     * This is the only nullable field: a Boolean object whose null is distinct from false.
     * Unboxing getIsTry() without a check can throw NullPointerException.
     */
    private final Boolean isTry;
    private final boolean known;
    private final int windowId;
    private final boolean walkDeferred;

    public WalkResult(Boolean isTry, boolean known, int windowId, boolean walkDeferred) {
        this.isTry = isTry;
        this.known = known;
        this.windowId = windowId;
        this.walkDeferred = walkDeferred;
    }

    public final boolean getKnown() {
        return known;
    }

    public final boolean getWalkDeferred() {
        return walkDeferred;
    }

    public final int getWindowId() {
        return windowId;
    }

    public final Boolean getIsTry() {
        return isTry;
    }
}
