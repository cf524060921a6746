/*
 * Shows the try-it sample screen: a scaffold whose body edits prefilled sample text. Its bottom
 * bar and back action change once replaced text exists. That text comes from a saved pending value
 * or from ReplacedTextHolder, which wins when set. Helper effects keep the pending state, focus
 * and sample flag in step. Saveable states survive configuration changes, while the focus
 * requester lives only as long as the composition.
 */
package app.floatingbutton

import com.syrono.ai.keyboard.lib.compose.stringRes
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel as appPreferenceModel
import com.syrono.ai.keyboard.app.LocalNavController
import androidx.compose.ui.res.stringResource
import app.rennebex.WaColors as AppColors
import app.rennebex.ReplacedTextHolder

@Composable
fun ShowTrySample(backStackEntry: NavBackStackEntry) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val prefs by appPreferenceModel()
    val sampleText = stringRes(R.string.fb_try_sample)
    drawBackStackScreen(backStackEntry)
    // The sample text starts with the cursor placed after its last character
    val textFieldValue = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(sampleText, TextRange(sampleText.length)))
    }
    val pendingText = rememberSaveable { mutableStateOf<String?>(null) }
    var value = pendingText.value
    val replacedText = ReplacedTextHolder.replacedText
    if (replacedText != null) {
        value = replacedText
    }
    // Restarts whenever the effective text changes, handing it and the pending state to the
    // helper.
    LaunchedEffect(value) { syncReplacedText(value, pendingText) }
    val hasReplacedText = value != null
    val focusRequester = remember { FocusRequester() }
    val sampleState = rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, so it starts once on entering composition and is cancelled on leaving.
    LaunchedEffect(Unit) { observeSampleState(context, sampleState, prefs) }
    DisposableEffect(Unit) { sampleScreenEffect(context) }
    LaunchedEffect(hasReplacedText) { updateSampleFocus(hasReplacedText, focusManager) }
    // Rebuilt only when one of its keys changes, so the back action always sees the current
    // replaced-text flag.
    val onBack = remember(hasReplacedText, navController, context) {
        RenneBexAction(hasReplacedText, navController, context, 0)
    }
    Scaffold(
        topBar = { drawTopAppBar(stringResource(R.string.fb_try_once), remember(navController) { RenneBexNavAction(navController, 6) }) },
        bottomBar = { TrySampleBottomBar(onBack, hasReplacedText) },
        containerColor = AppColors.iris,
    ) { padding ->
        TryButtonContent(hasReplacedText, sampleText, value, textFieldValue, pendingText, focusRequester)(padding)
    }
}
