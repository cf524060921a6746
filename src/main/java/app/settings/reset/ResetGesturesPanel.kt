/*
 * Builds the gesture reset screen, holding the reset-pending, glide and saved-UI flags as Compose
 * state and starting a slide-in with a fade. The header, preview field and content slots of the
 * Scaffold share these same state objects, so a change made in one is read by the others.
 */
package app.settings.reset

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.analytics2.AnalyticsFacade
import app.navigation.LocalNavControllerHolder
import app.preview.rememberPreviewController
import app.ui.effects.CallbackEffect
import app.util.preferenceModel

/**
 * Screen for resetting gesture preferences, with a preview keyboard in the bottom bar.
 */
@Composable
fun ResetGesturesPanel() {
    val prefs by preferenceModel()
    val navController = LocalNavControllerHolder.getLocalNavController().current
    val focusController = rememberPreviewController()

    // Local panel state
    val resetPending = remember { mutableStateOf(false) }
    // Seeded from the stored glide value so the first frame is correct before the observer below
    // begins pushing updates.
    val glideEnabled = remember { mutableStateOf(prefs.getGlide().get().read()) }
    val savedUiState = rememberSaveable { mutableStateOf(false) }

    // Keep the preview keyboard visible while this screen is composed
    focusController.setVisible(true)
    CallbackEffect {
        AnalyticsFacade.trackEventIfNotExists(ANALYTICS_RESET_SHOWN_KEY, "reset_gestures_preferences_shown")
    }

    // Animation state for slide-in + fade
    val offsetX = remember { Animatable(-300f) }
    val alpha = remember { Animatable(0f) }

    // Keyed on Unit, so the animations start once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        launchAnimations(offsetX, alpha)
    }

    // Observe glide preference changes
    val lifecycleOwner = LocalLifecycleOwner.current
    // Also keyed on Unit, so the observer is registered once, with the lifecycle owner captured at
    // first composition.
    LaunchedEffect(Unit) {
        observeGlideEnabled(lifecycleOwner, prefs, glideEnabled)
    }

    Scaffold(
        topBar = {
            ResetGesturesHeader(
                resetPending = resetPending,
                navigate = navController,
                savedUiState = savedUiState,
            )
        },
        bottomBar = {
            PreviewKeyboardField(
                focusController = focusController,
            )
        },
        content = {
            ResetGesturesContent(
                savedUiState = savedUiState,
                glideEnabled = glideEnabled,
                prefs = prefs,
                offsetX = offsetX,
                alpha = alpha,
            )
        },
    )
}
