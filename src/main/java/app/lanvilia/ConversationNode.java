/*
 * Pairs an accessibility node, the newest one found, with a flag saying whether it belongs to a
 * conversation. Both values are fixed at construction.
 */
package app.lanvilia;

import android.view.accessibility.AccessibilityNodeInfo;

public final class ConversationNode {
    private final boolean isConversation;
    private final AccessibilityNodeInfo newest;

    public ConversationNode(AccessibilityNodeInfo newest, boolean isConversation) {
        this.newest = newest;
        this.isConversation = isConversation;
    }

    public final AccessibilityNodeInfo getNewest() {
        return this.newest;
    }

    public final boolean isConversation() {
        return this.isConversation;
    }
}
