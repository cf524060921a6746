/*
 * Builds a FieldSnapshot either from a copy of the previously captured node, refreshed and read
 * live, or by delegating to FocusController.snapshotCurrentField. The captured path returns null
 * when there is no node, when the refresh fails or when reading throws. In the last two cases it
 * recycles the copy first.
 */
package app.rennebex

import android.view.accessibility.AccessibilityNodeInfo
import editor.QuoteDetector

internal suspend fun FocusController.resolveSnapshot(
        fromCaptured: Boolean,
        nodeBefore: AccessibilityNodeInfo?,
        pkg: String,
        keyBefore: String,
        textBefore: String,
        rotated: Boolean,
    ): FieldSnapshot? =
        if (fromCaptured) {
            val cached = nodeBefore ?: return null
            val node = FocusController.obtainNodeCopy(cached)
            try {
                if (!node.refresh()) {
                    FocusController.recycleNode(node)
                    return null
                }
                val key = describeNode(node)
                val text = QuoteDetector.trimAtHeader(-1, FocusController.getFieldTextWithoutHint(node))
                // On success the node is handed to the snapshot as its root rather than recycled.
                FieldSnapshot(trigger = key, text = text, root = node, live = true)
            } catch (_: Exception) {
                FocusController.recycleNode(node)
                null
            }
        } else {
            FocusController.snapshotCurrentField(this, pkg, keyBefore, textBefore, nodeBefore, rotated)
        }
