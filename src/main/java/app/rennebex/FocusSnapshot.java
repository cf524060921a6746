/*
 * Holds four flags that are set once in the constructor and read through getters. Nothing here
 * computes them.
 */
package app.rennebex;

/** Whether the host should still show or remember its field. */
public final class FocusSnapshot {
    private final boolean systemFocused;
    private final boolean refreshed;
    /**
     * This is the only field typed as a Boolean object. Callers must allow null as a third state
     * besides true and false, and unboxing getWindowListed() without a check can throw.
     */
    private final Boolean windowListed;
    private final boolean pageChanged;

    public FocusSnapshot(boolean systemFocused, boolean refreshed, Boolean windowListed, boolean pageChanged) {
        this.systemFocused = systemFocused;
        this.refreshed = refreshed;
        this.windowListed = windowListed;
        this.pageChanged = pageChanged;
    }

    public final boolean getPageChanged() {
        return pageChanged;
    }

    public final boolean getRefreshed() {
        return refreshed;
    }

    public final boolean getSystemFocused() {
        return systemFocused;
    }

    public final Boolean getWindowListed() {
        return windowListed;
    }
}
