package app.floatingbutton

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.rennebex.AccessibilityServiceChecker
import app.rennebex.RenneBexAnalytics
import app.rennebex.ReplacedTextHolder
import app.rennebex.SetupPathStore
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** "Again" on the try screen: puts the sample text back (cursor at its end) and drops the replacement. */
class AgainClickAction(
    private val text: String,
    private val fieldState: MutableState<TextFieldValue>,
    private val resultState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (resultState as MutableState<Any?>).value = null
        ReplacedTextHolder.replacedText = null
        fieldState.value = TextFieldValue(text, TextRange(text.length))
    }
}

/** Keeps the replacement shown across recreation (the body of [SaveReplacedTextEffect]). */
fun syncReplacedText(replaced: String?, savedDone: MutableState<String?>) {
    if (replaced != null) {
        savedDone.value = replaced
    }
}

/**
 * On entering the try screen (the body of [TryItPromptEffect]): logs the view once while [entered] stays true,
 * drops a stale replacement, and refreshes the setup path once overlays are allowed.
 */
suspend fun observeSampleState(context: Context, entered: MutableState<Boolean>, prefs: AppPrefs) {
    if (!entered.value) {
        entered.value = true
        RenneBexAnalytics.sendEvent("view_write_anywhere_try", RenneBexAnalytics.deviceInfo())
        RenneBexAnalytics.setSessionTag(context, "view_write_anywhere_try")
        ReplacedTextHolder.replacedText = null
    }
    val granted = withContext(Dispatchers.IO) { AccessibilityServiceChecker.canDrawOverlays(context) }
    if (granted) {
        SetupPathStore.refreshSetupPath(context)
    }
}

/** Clears the replacement when the try screen leaves for good (see [ContextDisposable]). */
fun sampleScreenEffect(context: Context): DisposableEffectResult = ContextDisposable(context)

/** Once the try is done, the sample field gives up focus (the body of [ClearFocusEffect]). */
fun updateSampleFocus(done: Boolean, focusManager: FocusManager) {
    if (done) {
        focusManager.clearFocus()
    }
}

/** Try screen's bottom bar: done once the text was replaced, else skip. */
@Composable
fun TrySampleBottomBar(onBack: () -> Unit, hasReplacedText: Boolean) {
    drawSettingsItem(stringResource(if (hasReplacedText) R.string.fb_done else R.string.fb_success_skip), onClick = onBack)
}
