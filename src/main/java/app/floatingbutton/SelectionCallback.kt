/*
 * Wraps two setters over one shared state. Kind 0 logs an analytics event naming the chosen
 * permission step, then stores the choice. Any other kind stores the incoming TextFieldValue.
 */
package app.floatingbutton

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.rennebex.RenneBexAnalytics

class SelectionCallback(private val kind: Int, private val state: MutableState<Any?>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val choice = p1 as PermissionType
            // Any choice other than OVERLAY is reported as the accessibility step.
            val step = if (choice == PermissionType.OVERLAY) "overlay" else "accessibility"
            RenneBexAnalytics.sendEvent("write_anywhere_pre_sheet_shown", RenneBexAnalytics.baseProperties() + ("step" to step))
            state.value = choice
            Unit
        }
        else -> { state.value = p1 as TextFieldValue; Unit }
    }
}
