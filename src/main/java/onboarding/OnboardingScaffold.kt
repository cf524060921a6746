/*
 * Puts the onboarding proceed content inside a white full-size Surface, inset by the padding a
 * scaffold hands to its content. Every constructor value except graphicsLayerState is forwarded
 * unchanged to OnboardingProceedContent. graphicsLayerState is used only to build the surface's
 * graphics layer.
 */
package onboarding

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import app.backup.PrefsDelegate
import androidx.navigation.NavHostController
import app.currency2.LanguageSettingsState
import app.subtype.Subtype
import app.subtype.SubtypeManager
import app.floating.dock.GraphicsLayerLambda

/**
 * Onboarding screen body placed inside the scaffold's inner padding.
 */
class OnboardingScaffold(
    val graphicsLayerState: State<Float>,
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
) : @Composable (PaddingValues) -> Unit {

    /**
     * Takes the scaffold's inner padding as its one argument, so an instance can be passed
     * directly as a scaffold content lambda.
     */
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Padding is applied before graphicsLayer, so the layer covers only the padded area. The
        // layer lambda is remembered per State object, not per value.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .graphicsLayer(remember(graphicsLayerState) { GraphicsLayerLambda(graphicsLayerState, 6) }),
            color = Color.White,
            content = OnboardingProceedContent(
                languageSettingsHolder, state, stepNumber, savedStateRegistryOwner, state2, inTextMode,
                safeJourneyKey, context, savedStateRegistryAggregate, state3, state1, sourceType,
            ),
        )
    }
}
