/*
 * Defers a call to owner.isOnlyMatchingNode using the node, package and key captured at
 * construction. The check runs only when the function is invoked.
 */
package app.rennebex;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final FocusController owner;
    public final AccessibilityNodeInfo node;
    public final String pkg;
    public final String key;

    /**
     * The constructor takes kind last, after the captured values.
     */
    public NodeAction(FocusController owner, AccessibilityNodeInfo node, String pkg, String key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.node = node;
        this.pkg = pkg;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so kind does not change the result. The return value
        // is whatever isOnlyMatchingNode gives, boxed as Object.
        switch (kind) {
            case 0:
                return owner.isOnlyMatchingNode(node, pkg, key);
            default:
                return owner.isOnlyMatchingNode(node, pkg, key);
        }
    }
}
