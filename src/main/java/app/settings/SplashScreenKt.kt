/*
 * Composes a Scaffold with a top bar, a bottom bar and a content slot. The content slot gets the
 * prefs, a saveable state and two animatables, which start sliding in from -300 and fading in from
 * 0 on first composition.
 */
package app.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.core.getPrefs
import app.settings.defaults.DefaultValueProvider
import app.editor.compose.rememberPreviewController
import app.navigation.LocalNavControllerHolder
import app.home.ScreenContentLambda2
import app.clipboard.SettingsSection
import app.settings.preferences.ComposeSlotLambda
import app.tracking.track

@Composable
fun SplashScreen() {
    val prefs by getPrefs()
    val focusState = remember { mutableStateOf(false) }
    val navController = LocalNavControllerHolder.current
    val controller = rememberPreviewController()
    // This call runs on every recomposition, not once.
    controller.setVisible(true)
    // Unlike plain remember, rememberSaveable restores this value after activity recreation.
    val savedState = rememberSaveable(init = remember { DefaultValueProvider(6) })
    // The animatables are remembered, so recomposition keeps their progress and does not reset
    // them to -300 and 0.
    val offsetX = remember { Animatable(-300f) }
    val alpha = remember { Animatable(0f) }

    track(remember { DefaultValueProvider(7) })

    // The Unit key runs this effect once per entry into composition, and leaving composition
    // cancels it along with both animations.
    LaunchedEffect(Unit) {
        offsetAndAlphaAnimation(offsetX, alpha)
    }

    Scaffold(
        topBar = {
                  SettingsSection(navController, focusState, savedState)
        },
        bottomBar = {
                  ScreenContentLambda2(controller)
        },
        content = {
                  ComposeSlotLambda(savedState, prefs, offsetX, alpha)
        }
    )
}
