/*
 * After 150 ms, and on the controller's accessibility dispatcher, takes the captured node and
 * checks it. When pkg and key are both set, isForeignPackage is false and tryCaptureField returns
 * false, it performs the selection action with selArgs, but only if the node's selection start
 * differs from caret.
 */
package app.rennebex

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun DelayedSelectionJob(
    focus: FocusController,
    pkg: String?,
    key: String?,
    captured: AccessibilityNodeInfo?,
    rotated: Boolean,
    caret: Int,
    selArgs: Bundle?
) {
    delay(150)

    val a11y = FocusController.getA11yDispatcher(focus)

    withContext(a11y) {
        val node = focus.getCapturedNode() ?: return@withContext

        try {
            if (pkg != null && key != null && !FocusController.isForeignPackage(node, pkg)) {
                val isOurNode = focus.tryCaptureField(node, key, null, captured, false, pkg, rotated)

                if (isOurNode) return@withContext

                // 131072 is ACTION_SET_SELECTION; puts the caret back when it moved.
                val selState = if (node.textSelectionStart != caret) 131072 else 1

                if (selState == 131072) node.performAction(131072, selArgs)
            }
        } catch (ignored: Exception) {
        } finally {
            // Runs on every path once a node was obtained, even after a swallowed exception.
            FocusController.recycleNode(node)
        }
    }
}
