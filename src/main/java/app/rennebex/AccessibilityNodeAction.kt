/*
 * Wraps setTextInField as a one-argument predicate that supplies its stored package, start offset,
 * text and fallback along with the node.
 */
package app.rennebex

import android.view.accessibility.AccessibilityNodeInfo

private class AccessibilityNodeAction(
    private val owner: FocusController,
    private val pkg: String,
    private val start: Int,
    private val text: String,
    private val fallback: WindowKey,
    private val kind: Int,
) : (Any?) -> Boolean {
/**
 * An argument that is not a node, null included, makes the cast throw.
 */
override fun invoke(node: Any?): Boolean = owner.setTextInField(node as AccessibilityNodeInfo, pkg, start, text, fallback)
}
