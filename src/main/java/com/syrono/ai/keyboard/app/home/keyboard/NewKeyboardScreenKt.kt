/*
 * Shows a screen with a top bar, a preview keyboard as its bottom bar, and content that animates
 * in. A one-time effect logs a view event and then runs two animations at once. The Animatable
 * objects themselves are passed to content, along with the preferences and the blocking-pref
 * state, so content reads their changing values.
 */
package com.syrono.ai.keyboard.app.home.keyboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import kotlinx.coroutines.launch

@Composable
fun NewKeyboardScreen() {
    val prefs by florisPreferenceModel()
    val navController = LocalNavController.current
    val navigationIconVisible = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    val state = context.blockingPref()
    val isPreviewKeyboardVisible = rememberPreviewFieldController()
    // Runs on every recomposition, not only on the first one.
    isPreviewKeyboardVisible.setVisible(true)
    // Starts at -300 and springs to 0. A damping ratio of 1 settles without overshoot, and a
    // stiffness of 50 makes the motion slow.
    val offset1 = remember { Animatable(-300f) }
    val textAnimatable = remember { Animatable(0f) }

    LaunchedEffect(Unit) {
        Analytics.track("view_keys_layout_settings")



        // Each animateTo call suspends until it finishes, so separate launches let both animations
        // run in parallel.
        launch {
            offset1.animateTo(
                targetValue = 0f,
                animationSpec = spring(
                    dampingRatio = 1f,
                    stiffness = 50f
                )
            )
        }

        launch {
            textAnimatable.animateTo( targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 600,
                    delayMillis = 0
                ))
        }
    }
    Scaffold(
        topBar = mediaTopBar(navController = navController, navigationIconVisible = navigationIconVisible),
        bottomBar = previewKeyboard(isPreviewKeyboardVisible = isPreviewKeyboardVisible),
        content = content(offset1, textAnimatable, prefs, state)
    )
}
