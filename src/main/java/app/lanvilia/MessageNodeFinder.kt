/*
 * Walks an accessibility node tree depth first to find one package's message TextViews, matched by
 * the message_text or bottom_message view ids. It also detects that package's status ImageView.
 * Both searches stop at a depth limit and swallow any exception, keeping whatever was found so
 * far.
 */
package app.lanvilia

import android.view.accessibility.AccessibilityNodeInfo

/** Helper for finding message text nodes */
internal object MessageNodeFinder {
    /** Collects up to 20 message text nodes of [packageName] into [out] */
    fun collectMessageNodes(
        node: AccessibilityNodeInfo,
        out: ArrayList<AccessibilityNodeInfo>,
        packageName: String,
        depth: Int,
    ) {
        // Nodes deeper than 15 levels are skipped, and the walk stops once 20 nodes are held.
        if (depth > 15 || out.size >= 20) return
        try {
            if (
                node.className == "android.widget.TextView" &&
                (node.viewIdResourceName == "$packageName:id/message_text" ||
                    node.viewIdResourceName == "$packageName:id/bottom_message")
            ) {
                // A copy is added because every child is recycled after its subtree is visited;
                // the caller owns the copies in out.
                out.add(AccessibilityNodeInfo.obtain(node))
            }
            for (i in 0 until node.childCount) {
                if (out.size >= 20) break
                val child = node.getChild(i) ?: continue
                collectMessageNodes(child, out, packageName, depth + 1)
                child.recycle()
            }
        } catch (_: Exception) {
        }
    }

    /** Returns true when the tree holds the status image of [packageName] */
    fun hasStatusIcon(
        node: AccessibilityNodeInfo,
        packageName: String,
        depth: Int,
    ): Boolean {
        // This search is shallower than the message walk: nodes past depth 10 count as not found.
        if (depth > 10) return false
        try {
            if (node.className == "android.widget.ImageView" && node.viewIdResourceName == (packageName + ":id/status")) return true
            for (i in 0 until node.getChildCount()) {
                val child = node.getChild(i) ?: continue
                val result = hasStatusIcon(child, packageName, depth + 1)
                child.recycle()
                // The child is recycled before the early return, so a hit ends the walk without
                // keeping the node.
                if (result) return true
            }
        } catch (_: Exception) {
        }
        return false
    }
}
