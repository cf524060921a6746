/*
 * Builds the input feedback settings screen: a scaffold with a top bar, a live preview keyboard
 * field at the bottom, and the settings body from SetupScreen3. On entry it logs a view event and
 * runs a slide-in and a fade-in at the same time, passing both Animatable values to the body. The
 * confirmation flag is created once here and handed to the top bar's menu, so screen and menu
 * share one state.
 */
package com.syrono.ai.keyboard.app.home.keyboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.components.ModernTopBar
import com.syrono.ai.keyboard.app.home.media.`NewMediaScreenKt$NewMediaScreen$2$2`
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.android.systemVibratorOrNull
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.stringRes
import kotlinx.coroutines.launch

@Composable
fun NewInfoCard(
    infoText: String,
    onClick: () -> Unit,
) {
    // Clickable comes after padding, so the 4dp vertical margins stay outside the touch area.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color(0xFFBBDEFB),
        elevation = 3.dp,
        content = {
            modernTopBarContent(infoText = infoText)
        })
}

@Composable
fun NewInputFeedbackScreen() {
    val navController = LocalNavController.current
    val prefs by florisPreferenceModel()
    // The flag is remembered, so it survives recomposition but starts again at false when the
    // screen re-enters composition.
    val showConfirmationDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val vibrator = context.systemVibratorOrNull()
    val previewFieldController = rememberPreviewFieldController()
    // Runs on every recomposition, not once, so the preview field is set visible each time this
    // screen redraws.
    previewFieldController.setVisible(true)
    // Starts 300 units above rest; the spring launched below brings it to 0.
    val slideYOffset = remember { Animatable(-300f) }
    val infoAlpha = remember { Animatable(0f) }
    // Keyed on Unit, so the analytics event and both animations run once per entry into
    // composition, not on recomposition.
    LaunchedEffect(Unit) {
        Analytics.track("view_input_feedback_settings")
        // Separate child coroutines let the slide and the fade run together; spring(1f, 50f) means
        // no overshoot and a slow settle, while the fade lasts 600 ms with no delay.
        launch {
            slideYOffset.animateTo(
                targetValue = 0f,
                animationSpec = spring(1f, 50f)
            )
        }
        launch {
            infoAlpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(600, 0)
            )
        }
    }

    Scaffold(
        topBar = {
            NewInputFeedbackTopBar(
                navController = navController,
                showConfirmationDialog = showConfirmationDialog,
                prefs = prefs
            )
        },
        bottomBar = {
            PreviewKeyboardField(previewFieldController)
        },
    ) { it ->
        SetupScreen3(
            slideYOffset,
            infoAlpha,
            context,
            prefs,
            vibrator
        )
    }

}

/**
 * Title and back arrow; the overflow menu is the input feedback reset menu (the media screen's menu
 * lambda, id 6), opened through [showConfirmationDialog].
 */
@Composable
fun NewInputFeedbackTopBar(
    navController: NavController,
    showConfirmationDialog: MutableState<Boolean>,
    prefs: AppPrefs,
) {
    // Back pops one entry off the navigation stack; the actions slot builds the menu object on
    // each composition and draws it through Content.
    ModernTopBar(
        title = stringRes(R.string.settings__input_feedback__title),
        onNavigateBack = { navController.popBackStack() },
        actions = { `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showConfirmationDialog, 6).Content() },
    )
}
