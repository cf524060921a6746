/*
 * Renders the hint banner inside an animated-visibility block. invoke reads hintState and, when a
 * hint is present, passes it with flag to HintBanner. With them go a HintAction built from the
 * controller and two states, and a HintDismissAction built from the hint and dismissedState.
 */
package app.floatingbutton

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.core.ScreenController
import app.hints.HintBanner
import app.hints.HintKind
import app.setup.HintAction
import app.tips.HintDismissAction

/**
 * Animated content showing the banner for the current hint, if there is one.
 */
class TryHintBannerContent(
    private val hintState: MutableState<HintKind?>,
    private val flag: Boolean,
    private val primaryState: MutableState<*>,
    private val secondaryState: MutableState<*>,
    private val controller: ScreenController,
    private val dismissedState: MutableState<*>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val hint = hintState.value
        // A null hint renders nothing, leaving the animated container empty.
        if (hint != null) {
            HintBanner(
                hint,
                flag,
                HintAction(controller, primaryState, secondaryState),
                HintDismissAction(hint, dismissedState)
            )
        }
    }
}
