/*
 * Suspend lambda that runs `focusController.labelToNodeTree` on the node held in the shared ref,
 * reading the ref only at invocation time.
 */
package app.rennebex

import android.view.accessibility.AccessibilityNodeInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AccessibilityNodeLookupCoroutine(
        val focusController: FocusController,
        val field: Ref.ObjectRef<AccessibilityNodeInfo>
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return focusController.labelToNodeTree(field.element)
    }
}
