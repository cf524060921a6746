/*
 * Wraps an accessibility node as a no-argument function that returns, as a Boolean,
 * GmailSubjectParser.hasQuotedThreadView for that node.
 */
package app.lanvilia;

import android.view.accessibility.AccessibilityNodeInfo;
import kotlin.jvm.functions.Function0;

public final class NodeLookupAction implements Function0 {
    public final int kind;
    public final AccessibilityNodeInfo node;

    public NodeLookupAction(AccessibilityNodeInfo accessibilityNodeInfo, int i) {
        this.kind = i;
        this.node = accessibilityNodeInfo;
    }

    @Override
    public final Object invoke() {
        // Any kind value gives the same check. The default branch also reads
        // GmailSubjectParser.INSTANCE before calling it.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(GmailSubjectParser.hasQuotedThreadView(this.node));
            default:
                GmailSubjectParser.INSTANCE.getClass();
                return Boolean.valueOf(GmailSubjectParser.hasQuotedThreadView(this.node));
        }
    }
}
