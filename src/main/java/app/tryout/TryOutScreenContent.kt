/*
 * Draws the try-out screen body in one of two layouts chosen by expanded, and wires the step
 * buttons to onTryOutPrev, onTryOutNext or onTryOutCompactNext, handing each the coordinator,
 * prefs, context, keyboard controller, nav controller and switchState. showTryOut swaps a progress
 * bar, fed by coordinator.completedSteps, for a title tagged for tests. The class keeps no state
 * of its own; invoke has to run inside composition.
 */
package app.tryout

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.signin.OnboardingPrefs
import app.tips.ChipAction
import app.tips.TryOutState

/**
 * contentModifier is used only as the scroll state of the expanded column.
 */
class TryOutScreenContent(
    private val expanded: Boolean,
    private val step: ChipAction,
    private val coordinator: TryOutState,
    private val onBoardingPreference: Lazy<OnboardingPrefs>,
    private val context: Context,
    private val keyboardController: SoftwareKeyboardController?,
    private val navController: NavController,
    private val contentModifier: ScrollState,
    private val switchState: MutableState<TextFieldValue>,
    private val showTryOut: Boolean,
    private val showSpacer: Boolean,
) {
    // Expanded: step controls in a row beside a scrolling column.
    // Otherwise everything is stacked in a single column.
    @Composable
    operator fun invoke() {
        if (expanded) {
            Row(modifier = Modifier.fillMaxSize()) {
                // The lambda is kept across recompositions and rebuilt only when one of these six
                // keys changes; switchState is not a key, so the lambda keeps the switchState it
                // was built with.
                val onPrev = remember(coordinator, onBoardingPreference, context, step, keyboardController, navController) {
                    {
                        onTryOutPrev(coordinator, context, step, keyboardController, navController, switchState, onBoardingPreference)
                    }
                }
                val onNext = remember(coordinator, onBoardingPreference, context, step, keyboardController, navController) {
                    {
                        onTryOutNext(coordinator, context, step, keyboardController, navController, switchState, onBoardingPreference)
                    }
                }
                // Only the expanded layout offers a previous-step callback.
                TryOutStep(step, onPrev, onNext)
                Spacer(modifier = Modifier.width(12.dp))
                // weight(1f) gives the column the row width left after the step controls and the
                // 12dp spacer.
                Column(modifier = Modifier.weight(1f).verticalScroll(contentModifier)) {
                    if (!showTryOut) {
                        // The flag is true here and false in the stacked layout below.
                        TryOutProgressBar(step, coordinator.completedSteps, true)
                    } else {
                        TryOutTitle(true, Modifier.testTag("try_out_title"))
                    }
                    // The example is shown only in the expanded layout.
                    if (showSpacer) {
                        Spacer(modifier = Modifier.height(8.dp))
                        TryOutExample()
                    }
                    if (showTryOut) {
                        Spacer(modifier = Modifier.height(6.dp))
                        TryOutLabel(5)
                    }
                }
            }
        } else {
            Column {
                // The stacked layout has a single next callback and no previous one.
                val onCompactNext = remember(coordinator, onBoardingPreference, context, step, keyboardController, navController) {
                    {
                        onTryOutCompactNext(coordinator, context, step, keyboardController, navController, switchState, onBoardingPreference)
                    }
                }
                TryOutField(step, onCompactNext)
                Spacer(modifier = Modifier.height(12.dp))
                // Unlike the expanded layout, this never shows the example or the label.
                if (!showTryOut) {
                    TryOutProgressBar(step, coordinator.completedSteps, false)
                } else {
                    TryOutTitle(modifier = Modifier.testTag("try_out_title"))
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
