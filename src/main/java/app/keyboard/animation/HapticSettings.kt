/*
 * Builds the haptic feedback settings screen. HapticSettings reads keyboard preferences as
 * lifecycle-aware state and checks what the device vibrator can do. It starts the entry slide and
 * fade animations, then hands everything to HapticSettingsContent inside a Scaffold with a top bar
 * and a bottom bar. OptionCard passes a full-width clickable modifier, a shape and a colour to
 * p4.r_2.b, with the text as its content.
 */
package app.keyboard.animation

import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.rememberBottomBarState
import app.effects.ScreenEntryEffect
import app.feedback.HapticFeedbackMode
import app.footer.BottomBarContent
import app.haptics.HapticSettingsContent
import app.header.HapticSettingsTopBar
import app.navigation.LocalNavController
import app.util.getVibrator
import app.util.keyboardPrefs

@Composable
fun OptionCard(text: String?, onClick: () -> Unit) {
    p4.r_2.b(
        Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { onClick() },
        RoundedCornerShape(16),
        Color(0xFFBBDEFB),
    ) {
        // A null text renders as an empty string instead of failing.
        Text(text.orEmpty())
    }
}

@Composable
fun HapticSettings() {
    val prefs by keyboardPrefs()
    val isVisible = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val vibrator = getVibrator(context)
    val navController = LocalNavController.current
    val bottomBarState = rememberBottomBarState()
    // This runs on every recomposition, not only when the screen first appears.
    bottomBarState.setVisible(true)
    val vibrationEnabled = prefs.haptics.vibrationEnabled.collectAsStateWithLifecycle()
    val vibrationLevel = prefs.haptics.vibrationLevel.collectAsStateWithLifecycle()
    // The check is keyed on the vibrator instance, so it is redone only if getVibrator returns a
    // different object; a null vibrator gives false.
    val hasVibrator = remember(vibrator) { vibrator != null && vibrator.hasVibrator() }
    // Amplitude control needs API 26.
    val hasAmplitudeControl = remember(vibrator) {
        // The `> 25` test means API 26 or higher, and short-circuiting keeps hasAmplitudeControl
        // from being called on older devices or when there is no vibrator.
        hasVibrator && Build.VERSION.SDK_INT > 25 && vibrator != null && vibrator.hasAmplitudeControl()
    }
    // The collected value is compared on each recomposition, so a change of feedback mode
    // recomposes the screen with the new Boolean.
    val usesHapticInterface =
        prefs.haptics.feedbackMode.collectAsStateWithLifecycle().value ==
            HapticFeedbackMode.USE_HAPTIC_FEEDBACK_INTERFACE
    // Only showInfo survives configuration changes; isVisible and the animation values start over.
    val showInfo = rememberSaveable { mutableStateOf(false) }
    // The content starts 300 pixels to the left and fully transparent, and the launched animations
    // move these to 0 and 1.
    val offsetX = remember { Animatable(-300f) }
    val alpha = remember { Animatable(0f) }
    ScreenEntryEffect {}
    // Keyed on Unit, so both animations start once per entry into composition and are cancelled
    // with the effect's scope when the screen leaves.
    LaunchedEffect(Unit) {
        launchOffsetAndAlphaAnimation(offsetX, alpha)
    }
    Scaffold(
        topBar = { HapticSettingsTopBar(navController, isVisible, showInfo) },
        bottomBar = { BottomBarContent(bottomBarState) },
    ) { padding ->
        HapticSettingsContent(
            padding,
            showInfo,
            prefs,
            offsetX,
            alpha,
            context,
            vibrationEnabled,
            vibrationLevel,
            hasVibrator,
            usesHapticInterface,
            vibrator,
            hasAmplitudeControl,
        )
    }
}
