/*
 * Works out how many dynamic quick actions the smartbar shows from the current layout and
 * arrangement state, then stores that count on the keyboard manager.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.smartbar.SmartbarLayout
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickActionArrangement

internal class SmartbarCountUpdate(
    private val actionsCount: Int,
    private val smartbarLayout: MutableState<SmartbarLayout>,
    private val arrangement: State<QuickActionArrangement>,
    private val keyboardManager: Lazy<KeyboardManager>,
) : Function0<Unit> {
    override fun invoke() {
        var count = actionsCount
        // In layouts that show actions, the sticky action is not counted as a dynamic action.
        if (smartbarLayout.value == SmartbarLayout.ACTIONS_ONLY ||
            smartbarLayout.value == SmartbarLayout.SUGGESTIONS_ACTIONS_EXTENDED
        ) {
            // For example, 5 actions in ACTIONS_ONLY with a sticky action give 4; any other layout
            // keeps 5.
            if (arrangement.value.stickyAction != null) count--
        }
        // Clamps to 0 so that a count of 0 minus the sticky action never becomes -1.
        val movableCount = count.coerceAtLeast(0)
        keyboardManager.value.smartbarVisibleDynamicActionsCount = movableCount
    }
}
