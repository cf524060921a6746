package app.rennebex

import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo

// Failure-tolerant snapshot of a node's state; null if anything throws.
private suspend fun FocusController.nodeInfo(node: AccessibilityNodeInfo): Any? =
    runCatching {
        val windows = listWindows()
        // info is always passed to recycleNode in the finally block, even when refresh or a later
        // step throws.
        val info = obtainNodeCopy(node)
        try {
            // If refresh fails, the URL bar text is not read, so urlBarScam stays false.
            val refreshed = info.refresh()
            val screenHasDim = isNoBlockingWindow(windows)
            // null when the node has no window id or no windows are listed.
            val ownWindowIds = windows
            val isIme =
                if (info.windowId < 0 || ownWindowIds.isEmpty()) {
                    null
                } else {
                    ownWindowIds.any { w -> w.id == info.windowId }
                }
            // API <= 27 only: true when both the captured page URL and the field's text are
            // present and differ after normalization.
            val urlBarScam =
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                    // Read once, so the null check and normalize use the same value.
                    val pageUrl = capturedPageUrl
                    val urlBarText = if (refreshed) readUrlBarText(info) else null
                    pageUrl != null &&
                        !pageUrl.isBlank() &&
                        !urlBarText.isNullOrBlank() &&
                        FocusController.normalize(pageUrl) != FocusController.normalize(urlBarText)
                } else {
                    false
                }
            FocusSnapshot(screenHasDim, refreshed, isIme, urlBarScam)
        } finally {
            recycleNode(info)
        }
    }.getOrNull()
