/*
 * Packs three unrelated callbacks into one function object, with a private kind code chosen by
 * which public constructor is called. Kind 0 sets navigation options and kind 1 sets semantics,
 * both returning Unit. Kind 2 tests an accessibility node and returns a Boolean. Each path casts
 * its argument to the receiver it expects, so handing it the wrong type throws ClassCastException.
 */
package app.floatingbutton

import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.navigation.NavOptionsBuilder
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

class AccessibilityNodeCheck private constructor(private val kind: Int, private val enabled: Boolean, private val packageName: String?) : (Any?) -> Any? {
    constructor(packageName: String?, enabled: Boolean) : this(0, enabled, packageName)
    constructor(enabled: Boolean, packageName: String?) : this(1, enabled, packageName)
    constructor(service: AccessibilityService, packageName: String?, enabled: Boolean) : this(2, enabled, packageName)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val navigate = p1 as NavOptionsBuilder
            // Pops back to the success route when enabled, otherwise to the route passed in, which
            // must then be non-null or the !! throws; inclusive removes that entry as well.
            navigate.popUpTo(if (enabled) "settings/renneBex/success" else packageName!!) { inclusive = true }
            navigate.launchSingleTop = true
            Unit
        }
        1 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            semantics.selected = enabled
            if (packageName != null) {
                semantics.contentDescription = packageName
            }
            Unit
        }
        else -> {
            val node = p1 as AccessibilityNodeInfo
            // A focused, editable, non-password field of the expected app; optionally re-checked after a refresh
            val result = runCatching {
                val isEditable = node.isEditable()
                val isFocused = node.isFocused()
                val isPassword = node.isPassword()
                val packageName = node.getPackageName()?.toString() == this.packageName
                val applicable = isEditable && isFocused && !isPassword && packageName
                if (!applicable) {
                    false
                } else if (!enabled) {
                    true
                } else {
                    node.refresh() && node.isEditable() && node.isFocused() && !node.isPassword()
                }
            }
            // Any exception thrown while reading or refreshing the node becomes false.
            result.getOrDefault(false)
        }
    }
}
