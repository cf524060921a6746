package app.floatingbutton

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.rennebex.AccessibilityServiceChecker
import app.rennebex.WaColors as AppColors
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs

/** Re-reads whether write-anywhere is ready into [granted]; kind 1 runs on the entry's resume, 2 on the lifecycle's. */
class PermissionRefresh(
    private val context: Context,
    private val granted: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        granted.value = AccessibilityServiceChecker.canDrawOverlays(context)
    }
}

/** Runs [onResume] each time the current lifecycle owner resumes. */
@Composable
fun ResumeEffect(onResume: () -> Unit) {
    OnBackStackEntryResumed(LocalLifecycleOwner.current, onResume)
}

/** Ready step's bar: back, title and the floating-button switch (toggle handled as in [PermissionEffectHandler] kind 0). */
@Composable
fun ReadyTopBar(onBack: () -> Unit, prefs: AppPrefs, context: Context, enabled: State<Boolean>) {
    val onToggle = remember(prefs, context) { PermissionEffectHandler(0, context, prefs) }
    drawTopAppBar(stringResource(R.string.fb_title), onBack) {
        drawToggleRow(enabled.value) { on -> onToggle(on) }
    }
}

/** Ready step's button: try it (as FeedbackPromptContent kind 1 draws it). */
@Composable
fun ReadyBottomBar(onDone: () -> Unit) {
    drawSettingsItem(stringResource(R.string.fb_try_it), onClick = onDone)
}

/** Permission step's button: turn on, opening the two permission steps (as FeedbackPromptContent kind 0 draws it). */
@Composable
fun PermissionBottomBar(onContinue: () -> Unit) {
    drawSettingsItem(stringResource(R.string.fb_turn_on_two_2), onClick = onContinue)
}

/** Permission step's content: the explainer, laid out like [ReadyStepContent]. */
@Composable
fun PermissionStepContent(padding: PaddingValues) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp)
    ) {
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.fb_explainer_title),
            color = AppColors.ink,
            fontSize = 29.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = (-0.5).sp,
            lineHeight = 36.sp
        )
        Spacer(Modifier.height(10.dp))
        Text(stringResource(R.string.fb_explainer_body), color = AppColors.body, fontSize = 15.sp, lineHeight = 23.sp)
        Spacer(Modifier.height(22.dp))
        drawVideoPlayer()
        Spacer(Modifier.height(22.dp))
    }
}
