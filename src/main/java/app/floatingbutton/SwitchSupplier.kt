/*
 * Builds initial state objects for remember calls. Kinds 0 to 2 wrap a permission or service check
 * on the context. Any other kind wraps the string as a TextFieldValue.
 */
package app.floatingbutton

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.rennebex.AccessibilityServiceChecker

class SwitchSupplier(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> mutableStateOf(Settings.canDrawOverlays(value as Context))
        1 -> mutableStateOf(AccessibilityServiceChecker.isAccessibilityServiceRunning(value as Context))
        // Stored negated, so true means the service is not enabled.
        2 -> mutableStateOf(!AccessibilityServiceChecker.isAccessibilityServiceEnabled(value as Context))
        else -> {
            val current = value as String
            mutableStateOf(TextFieldValue(current, TextRange(current.length)))
        }
    }
}
