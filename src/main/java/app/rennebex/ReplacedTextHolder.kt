package app.rennebex

import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.mutableStateOf

object ReplacedTextHolder {
    /**
     * Backed by Compose state so that readers of replacedText recompose when it is set.
     */
    private val replacedTextState = mutableStateOf<String?>(null)
    var replacedText: String?
        get() = replacedTextState.value
        set(value) { replacedTextState.value = value }
    /**
     * True when the node is the floating button's try field inside the given package;
     * false on any error.
     */
    fun isTryFieldNode(node: AccessibilityNodeInfo, capturedPackageName: String?): Boolean {
        // A null capturedPackageName matches only a node whose packageName is also null.
        return try {
            node.packageName?.toString() == capturedPackageName &&
                node.viewIdResourceName == "floating_button_try_field"
        } catch (e: Exception) {
            false
        }
    }
}
