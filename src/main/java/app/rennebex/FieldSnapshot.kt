/*
 * Bundles a field key with nullable text and node and a captured flag.
 */
package app.rennebex

import android.view.accessibility.AccessibilityNodeInfo

class FieldSnapshot(
    val key: String,
    val text: String?,
    val node: AccessibilityNodeInfo?,
    val captured: Boolean
)
