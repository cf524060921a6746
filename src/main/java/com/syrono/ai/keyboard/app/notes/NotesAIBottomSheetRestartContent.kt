/*
 * Renders one of three composables, chosen by kind, from arguments stored as Any? and cast back to
 * the types each callee expects. Kind 0 builds NotesAIBottomSheet from three strings, an action
 * and a string callback. Kind 1 builds EditRuleDialog from a rule, a level and two callbacks. Any
 * other kind builds SubscriptionBottomSheet with third as its Modifier. Each slot's meaning
 * depends on kind, so storing a value of another type makes its cast fail.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.app.home.theme.EditRuleDialog
import com.syrono.ai.keyboard.app.prompts_libs.SubscriptionBottomSheet
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import com.syrono.ai.keyboard.lib.snygg.SnyggRule

internal class NotesAIBottomSheetRestartContent(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val action: Any?,
    private val callback: Any?,
    // Changed flags of the call being restarted.
    private val changedFlags: Int,
) {
    @Composable
    fun Content() {
        when (kind) {
            0 -> NotesAIBottomSheet(
                first as String,
                second as String,
                third as String,
                action as () -> Unit,
                callback as (String) -> Unit,
            )
            // Slot order differs from kind 0: third holds the two-argument callback, and action is
            // passed last.
            1 -> EditRuleDialog(
                first as SnyggRule,
                second as SnyggLevel,
                third as (Any?, Any?) -> Unit,
                callback as (Any?) -> Unit,
                action as () -> Unit,
            )
            else -> SubscriptionBottomSheet(
                third as Modifier,
                action as () -> Unit,
                callback as () -> Unit,
                first as String,
                second as String,
            )
        }
    }
}
