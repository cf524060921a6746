/*
 * Answers a question about an accessibility window as a no-argument function returning true, false
 * or null, with the constructor choosing the question; every fetched node goes to the service's
 * recycleNode in finally blocks, so a throwing query still releases it.
 */
package app.rennebex

import android.os.Build
import android.os.Parcelable
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo

private class NodeMatchCheck : () -> Boolean? {
    private val mode: Int
    private val node: Parcelable
    private val key: String?
    private val service: FocusController

    constructor(service: FocusController, node: AccessibilityNodeInfo, key: String?) {
        mode = 1
        this.node = node
        this.key = key
        this.service = service
    }

    constructor(window: AccessibilityWindowInfo, key: String?, service: FocusController) {
        mode = 0
        this.node = window
        this.key = key
        this.service = service
    }

    /**
     * Mode 0 compares the root's package with key, giving null when the window has no root.
     */
    override fun invoke(): Boolean? = when (mode) {
        0 -> {
            val root = (node as AccessibilityWindowInfo).root
            if (root != null) {
                try {
                    root.packageName?.toString() == key
                } finally {
                    service.recycleNode(root)
                }
            } else {
                null
            }
        }

        else -> {
            val k = key ?: ""
            val window = (node as AccessibilityNodeInfo).window ?: return false
            val root = window.root
            try {
                val found = root?.findAccessibilityNodeInfosByViewId(k).orEmpty()
                val n = try {
                    found.count { it.isEditable }
                } finally {
                    found.forEach { service.recycleNode(it) }
                }
                // Two editable matches give true; one, none or a null root give false.
                n > 1
            } finally {
                root?.let { service.recycleNode(it) }
                // Window recycle runs only below API 33, where it was deprecated, and runCatching
                // swallows any failure it throws.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) runCatching { window.recycle() }
            }
        }
    }
}
