/*
 * Sets slider accessibility semantics. It reports fraction as progress within 0 to 1. Only when
 * enabled, it adds a SetProgress action that passes the requested progress to a kind-10
 * DictionaryStateHandler built over both states and returns that handler's Boolean as the action's
 * result.
 */
package app.guide

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import app.dictionary.ui.DictionaryStateHandler

class SliderSemantics(
    val fraction: Float,
    val enabled: Boolean,
    val valueState: MutableState<*>,
    val rangeState: MutableState<*>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val receiver = value as SemanticsPropertyReceiver
        receiver.progressBarRangeInfo = ProgressBarRangeInfo(fraction, 0.0f..1.0f)
        if (enabled) {
            receiver[SemanticsActions.SetProgress] =
                AccessibilityAction(null) { progress: Float -> DictionaryStateHandler(valueState, rangeState, 10).invoke(progress) as Boolean }
        }
        return Unit
    }
}
