/*
 * Exposes a window test as a no-argument function. Kind 0 defers to the service's own-package
 * check. Any other kind compares the root's package with the system UI package, gives null without
 * a root and recycles the root afterwards.
 */
package app.rennebex

import android.view.accessibility.AccessibilityWindowInfo

private class SystemUiPackageCheck(
    private val window: AccessibilityWindowInfo,
    private val service: FocusController,
    private val kind: Int,
) : () -> Boolean? {
    override fun invoke(): Boolean? = when (kind) {
        0 -> service.isOwnPackageWindow(window)
        else -> {
            val root = window.root
            if (root != null) {
                try {
                    root.packageName?.toString() == "com.android.systemui"
                } finally {
                    service.recycleNode(root)
                }
            } else {
                null
            }
        }
    }
}
