/*
 * Draws the onboarding step list with a full-width proceed button laid over the bottom of a
 * full-size box. The button area's measured height goes into a remembered state, and that state
 * becomes the list's bottom content padding, so the last step can scroll clear of the button. The
 * list items come from StepListContent, and the click handler is a ProceedClickAction built from
 * the navigation, context and state values. Both lambdas are remembered against the values they
 * capture, so they are rebuilt only when one of those values changes.
 */
package onboarding

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.backup.PrefsDelegate
import androidx.navigation.NavHostController
import app.currency2.LanguageSettingsState
import app.onboarding.steps.StepListContent
import app.subtype.Subtype
import app.subtype.SubtypeManager
import app.ui.common.SizeChangedLambda
import app.ui.components.PrimaryButton

/**
 * Step list with the proceed button pinned to the bottom.
 */
class OnboardingProceedContent(
    val languageSettingsHolder: LanguageSettingsState,
    val state: MutableState<Float>,
    val stepNumber: PrefsDelegate,
    val savedStateRegistryOwner: MutableState<Boolean>,
    val state2: NavHostController,
    val inTextMode: Lazy<SubtypeManager>,
    val safeJourneyKey: Context,
    val context: Context,
    val savedStateRegistryAggregate: MutableState<Subtype>,
    val state3: MutableState<Boolean>,
    val state1: MutableState<Boolean>,
    val sourceType: Boolean,
) : @Composable () -> Unit {

    /**
     * The class is itself a composable lambda, which is how OnboardingScaffold passes it straight
     * in as Surface content.
     */
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxSize()) {
            // Measured height of the bottom button area in pixels; keeps the list's last item above it
            val buttonHeight = remember { mutableStateOf(0) }
            // Pixels become dp at the current density; for example, 192 px at density 2.0 gives a
            // 96 dp inset and 108 dp of bottom padding. Before the first measurement the value is
            // 0, so the padding starts at just 12 dp.
            val bottomInset = with(LocalDensity.current) { buttonHeight.value.toDp() }
            // The list is declared before the button box, so the Box draws the button on top of
            // it.
            LazyColumn(
                contentPadding = PaddingValues(12.dp, 12.dp, 12.dp, bottomInset + 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = remember(languageSettingsHolder, state, stepNumber, savedStateRegistryOwner) {
                    // The remember keys are the same four values passed in, so the step list
                    // content is recreated only when one of them changes.
                    StepListContent(languageSettingsHolder, state, stepNumber, savedStateRegistryOwner, 5)
                },
            )
            // onSizeChanged comes before padding in the chain, so the reported size includes the
            // 20 dp padding around the button, not just the button itself.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .onSizeChanged(remember { SizeChangedLambda(25, buttonHeight) })
                    .padding(20.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The fixed 56 dp height plus 20 dp padding on each side sets the size that feeds
                // the list's bottom inset; the test tag lets UI tests find the button.
                PrimaryButton(
                    text = stringResource(R.string.proceed),
                    onClick = remember(
                        state2, inTextMode, safeJourneyKey, context, state, savedStateRegistryOwner,
                        savedStateRegistryAggregate, state3, state1, sourceType,
                    ) {
                        // The remember keys name the same ten values passed here, only in a
                        // different order, so the handler stays in step with every input it
                        // captures.
                        ProceedClickAction(
                            state2, safeJourneyKey, context, state, savedStateRegistryOwner, state3,
                            sourceType, inTextMode, savedStateRegistryAggregate, state1,
                        )
                    },
                    modifier = Modifier.height(56.dp).fillMaxWidth().testTag("onboarding_proceed_button"),
                )
            }
        }
    }
}
