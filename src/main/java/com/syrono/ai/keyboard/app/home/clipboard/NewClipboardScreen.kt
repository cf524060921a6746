/*
 * Shows the clipboard settings screen, which has a top bar with back navigation and a menu, a
 * content area that slides and fades in, and a keyboard preview field pinned at the bottom. The
 * screen owns the preference model, the dialog flag and both animation values, and passes them
 * down to the top bar and the content. Only the top bar's menu receives the dialog flag.
 */
package com.syrono.ai.keyboard.app.home.clipboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.components.ModernTopBar
import com.syrono.ai.keyboard.app.home.media.`NewMediaScreenKt$NewMediaScreen$2$2`
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.stringRes
import kotlinx.coroutines.launch

@Composable
fun NewClipboardScreen() {
    val prefs by florisPreferenceModel()
    // Kept in the parent, so the flag outlives recompositions of the top bar; it starts hidden.
    val showDialog = remember { mutableStateOf(false) }
    val navController = LocalNavController.current

    val previewController = rememberPreviewFieldController()
    // Set on every recomposition, so the bottom preview field is visible whenever this screen is
    // shown.
    previewController.isVisible = true

    // The content starts 300 units to the left and fully transparent. remember keeps both values
    // across recompositions, so the entrance does not restart on each one.
    val offsetX = remember { Animatable(-300f) }
    val alphaAnim = remember { Animatable(0f) }

    // Keyed on Unit, so it runs once each time the screen enters composition: one analytics event,
    // then both animations.
    LaunchedEffect(Unit) {
        Analytics.track("view_clipboard_settings", null)

        // The two child coroutines let the slide and the fade run at the same time. The spring is
        // non-bouncing and very soft, so the offset settles from -300 to 0 without overshooting.
        launch {
            offsetX.animateTo(
                targetValue = 0f,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessVeryLow
                )
            )
        }

        // Fades from 0 to 1 over 600 ms.
        launch {
            alphaAnim.animateTo(
                targetValue = 1f,
                animationSpec = tween(600)
            )
        }
    }

    Scaffold(
        topBar = {
            NewClipboardTopBar(
                showDialog,
                navController,
                prefs,
            )
        },
        bottomBar = {
            PreviewKeyboardField(previewController)
        },
        content = { innerPadding ->
            NewClipboardContent(innerPadding, offsetX, alphaAnim, prefs)
        }
    )
}

/** Title and back arrow; the overflow menu is the clipboard reset menu (the media screen's menu lambda, id 2). */
@Composable
fun NewClipboardTopBar(
    showDialog: MutableState<Boolean>,
    navController: NavController,
    prefs: AppPrefs,
) {
    // Back pops the navigation stack. The menu lambda is built and its Content() is called each
    // time the actions slot composes.
    ModernTopBar(
        title = stringRes(R.string.settings__clipboard__title),
        onNavigateBack = { navController.popBackStack() },
        actions = { `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showDialog, 2).Content() },
    )
}
