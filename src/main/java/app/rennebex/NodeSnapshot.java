package app.rennebex;

import android.view.accessibility.AccessibilityNodeInfo;

/** A node resolved in one package. known tells absence from inconclusive. windowId is the accessibility window the node came from; walkDeferred marks a deferred walk. */
public final class NodeSnapshot {
    /**
     * Nothing here rejects a null node; known separates a real absence from an inconclusive
     * lookup.
     */
    private final AccessibilityNodeInfo node;
    private final boolean known;
    private final int windowId;
    private final boolean walkDeferred;

    /**
     * known and walkDeferred are both booleans, so swapping them compiles silently.
     */
    public NodeSnapshot(AccessibilityNodeInfo node, boolean known, int windowId, boolean walkDeferred) {
        this.node = node;
        this.known = known;
        this.windowId = windowId;
        this.walkDeferred = walkDeferred;
    }

    public final boolean getKnown() {
        return known;
    }

    public final AccessibilityNodeInfo getNode() {
        return node;
    }

    public final boolean getWalkDeferred() {
        return walkDeferred;
    }

    public final int getWindowId() {
        return windowId;
    }
}
