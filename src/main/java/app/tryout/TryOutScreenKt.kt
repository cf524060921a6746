/*
 * Runs an onboarding try-out screen in Compose where the user edits a practice sentence while the
 * shared TryOutState step drives the title, the progress indicator and the final footer.
 * TryOutScreen first checks a debug flag and may leave at once. Otherwise it inserts the sentence
 * once, starts TryOutEnterJob, hooks lifecycle observers onto the hosting activity, and passes a
 * header column and the editable field to TryOutLayout. Every skip or continue path goes through
 * finishTryOut, which the finished flag makes run at most once per composition. Compact mode swaps
 * the progress bar for a smaller bottom bar and sizes the field's line count from the measured
 * layout height.
 */
package app.tryout

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import androidx.compose.ui.res.stringResource
import app.signin.OnboardingPrefs
import app.tips.ChipAction
import app.tips.DebugFlags
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.components.CtButton
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.serverAnalytics
import app.tips.TryOutState
import app.ui.LifecycleEventAdapter
import java.util.Locale

private val Ink = Color(0xFF1A1A1A)
private val Muted = Color(0xFF666666)
private val LabelGrey = Color(0xFF8A8A8A)
private val HintGrey = Color(0xFF9A9A9A)
private val FieldFill = Color(0xFFF4F4F4)
private val Track = Color(0xFFEEEFFD)
private val ErrorRed = Color(0xFFE5484D)
private val Green = Color(0xFF1F9D55)
private val AccentColor = PRIMARY_COLOR

/**
 * Minimum bottom space kept free under the layout once the try-out is settled on a non-compact
 * screen; the real reserve is the larger of this and the measured footer height plus FooterGap.
 */
private val FooterReserve = 104.dp
private val FooterGap = 12.dp
private val CompactGap = 16.dp
/**
 * Used both as the compact field's vertical padding and by maxFieldLines to subtract that padding,
 * so changing it affects both the look and the line count.
 */
private val CompactCardPaddingV = 8.dp

private val FieldLineHeight = 25.sp
/**
 * Also the per-line divisor in maxFieldLines, so it must match the compact field's text line
 * height for the line count to fit.
 */
private val CompactFieldLineHeight = 20.sp
private val GreenTint = Color(0xFFE6F6EC)

// Practice sentence with deliberate mistakes that the user corrects in the field.
private const val PracticeSentence = "me want apply social medea manager job for thi"

/**
 * Works out how many compact lines fit by subtracting top and bottom card padding from the
 * measured height and dividing by the line height. For example, at density 2 and font scale 1, a
 * 200 px height leaves 200 - 32 = 168 px, and 168 / 40 gives 4 lines. The result is clamped to
 * 1..5, and a zero height before the first measurement yields 1.
 */
internal fun maxFieldLines(density: Density, fieldHeight: MutableIntState): Int {
    val field = fieldHeight.intValue - with(density) { CompactCardPaddingV.toPx() } * 2
    val lineH = with(density) { CompactFieldLineHeight.toPx() }
    if (field <= 0f || lineH <= 0f) return 1
    return (field / lineH).toInt().coerceIn(1, 5)
}

@Composable
fun TryOutTitle(state: ChipAction, voiceRetry: Boolean, compact: Boolean) {
    // voiceRetry only changes the text in the VOICE step; TryOutScreen always passes false.
    val resId = when {
        state == ChipAction.VOICE && voiceRetry -> R.string.try_out_title_voice_retry
        else -> when (state) {
            ChipAction.FIX_GRAMMAR -> R.string.try_out_title_fix_grammar
            ChipAction.REPLACE -> R.string.try_out_title_replace
            ChipAction.VOICE -> R.string.try_out_title_voice
            ChipAction.LISTENING -> R.string.try_out_title_listening
            ChipAction.SEND -> R.string.try_out_title_send
            ChipAction.DONE -> R.string.try_out_complete
        }
    }
    Text(
        text = stringResource(resId),
        modifier = Modifier.testTag("try_out_title"),
        color = Ink,
        fontSize = if (compact) 16.sp else 22.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = if (compact) 20.sp else 28.sp,
    )
}

@Composable
fun TryOutCompleteBadge(compact: Boolean = false, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(if (compact) 24.dp else 30.dp)
                .clip(CircleShape)
                .background(GreenTint),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_check_24),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Green,
            )
        }
        Text(
            text = stringResource(R.string.try_out_complete),
            color = Ink,
            fontSize = if (compact) 17.sp else 22.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = if (compact) 22.sp else 27.sp,
        )
    }
}

@Composable
fun TryOutProgressBar(state: ChipAction, onSkip: () -> Unit) {
    // Fixed fraction per step. The when has no else branch, so adding a ChipAction value forces a
    // mapping here. DONE alone fills the bar.
    val progress = when (state) {
        ChipAction.FIX_GRAMMAR -> 0.08f
        ChipAction.REPLACE -> 0.40f
        ChipAction.VOICE -> 0.55f
        ChipAction.LISTENING -> 0.70f
        ChipAction.SEND -> 0.85f
        ChipAction.DONE -> 1f
    }
    // Animates between step fractions over 450 ms, for example from 0.40 to 0.55 when REPLACE
    // moves to VOICE.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 450),
        label = "tryOutProgress",
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StepIndicatorLabel(state = state)
        // The track takes whatever width the label and skip button leave. The 999.dp corner radius
        // gives pill-shaped ends at any size.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(8.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(Track),
        ) {
            // The fill's width is the animated fraction of the track, and it turns green only on
            // DONE.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(animatedProgress)
                    .clip(RoundedCornerShape(999.dp))
                    .background(if (state == ChipAction.DONE) Green else AccentColor),
            )
        }
        // Skip is hidden on DONE because the continue button takes over at that point.
        if (state != ChipAction.DONE) {
            TryOutSkipButton(onClick = onSkip)
        }
    }
}

@Composable
fun StepIndicatorLabel(state: ChipAction) {
    // Groups the steps into two phases: grammar and replace count as 1/2, the voice-related steps
    // as 2/2. Only DONE uses a localized string.
    val text = when (state) {
        ChipAction.FIX_GRAMMAR, ChipAction.REPLACE -> "1/2"
        ChipAction.VOICE, ChipAction.LISTENING, ChipAction.SEND -> "2/2"
        ChipAction.DONE -> stringResource(R.string.try_out_step_done)
    }
    val color = if (state == ChipAction.DONE) Green else AccentColor
    Text(
        text = text,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TryOutScreen() {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val prefs = context.blockingPref()
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // TryOutState is used as a single object, so every composition of this screen reads and stops
    // the same step holder.
    val tryOutState = TryOutState

    // Read once per composition through remember; both null and false disable the try-out.
    val tryOutEnabled: Boolean? = remember { DebugFlags.onboardingTryOut }
    // The early return means none of the state, effects or layout below is ever composed when the
    // flag is off.
    if (tryOutEnabled != true) {
        // The interactive try-out is switched off: move on to the next onboarding screen.
        LaunchedEffect(Unit) {
            prefs.value.setTryOutPending(false)
            // Popping the current route inclusively removes the try-out from the back stack, so
            // Back does not return to it.
            navController.navigate("onBoardingKeyboardSettingsScreen") {
                navController.currentDestination?.route?.let { popUpTo(it) { inclusive = true } }
            }
        }
        return
    }

    // TextFieldValue.Saver keeps both the text and the cursor across configuration changes.
    val text = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    // Saved across recreation so the sample is inserted only on the first entry and the user's
    // edits are not overwritten after rotation.
    val sampleInserted = rememberSaveable { mutableStateOf(false) }
    val stepStartedAt = rememberSaveable { mutableStateOf(0L) }
    val step = tryOutState.step
    val focusRequester = remember { FocusRequester() }
    // Held with plain remember, not saved. It guards finishTryOut against running twice and
    // suppresses the ON_STOP keyboard hide once the user has left.
    val finished = remember { mutableStateOf(false) }
    val entered = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Places the cursor at the end of the sentence by using a collapsed range at its length.
        if (!sampleInserted.value) {
            sampleInserted.value = true
            text.value = TextFieldValue(PracticeSentence, TextRange(PracticeSentence.length))
        }
        // Builds TryOutEnterJob from the shared state, sentence, saved entered flag, text and
        // prefs, and invokes it with this effect's coroutine scope.
        TryOutEnterJob(tryOutState, PracticeSentence, context, entered, text, prefs)(this)
    }

    // Prefer the hosting activity's lifecycle over the composition's owner.
    var baseContext: Context = context
    // Unwraps the ContextWrapper chain until an Activity is found. The loop stops when a context
    // is not a wrapper, leaving activity null.
    var activity: Activity? = null
    while (true) {
        if (baseContext is Activity) {
            activity = baseContext
            break
        }
        if (baseContext !is ContextWrapper) break
        baseContext = baseContext.baseContext
    }
    // Uses the activity's lifecycle when the activity is a LifecycleOwner, and otherwise falls
    // back to the composition's owner.
    val lifecycle = (activity as? LifecycleOwner)?.lifecycle ?: lifecycleOwner.lifecycle

    // Hides the keyboard when the host stops while the try-out is still running. The effect is
    // keyed on lifecycle so the observer moves if the lifecycle object changes, and onDispose
    // removes it.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP && !finished.value) {
                keyboardController?.hide()
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    // TryOutLifecycleDisposable is returned as this effect's dispose result, so it handles the
    // cleanup for the adapter registered here.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventAdapter(tryOutState, focusRequester, finished)
        lifecycle.addObserver(observer)
        TryOutLifecycleDisposable(lifecycle, observer, context, tryOutState)
    }

    // Restamps the start time each time the step changes.
    LaunchedEffect(step) {
        stepStartedAt.value = System.currentTimeMillis()
    }

    val settled = step == ChipAction.DONE
    val showPractice = step == ChipAction.LISTENING || step == ChipAction.SEND
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp
    // Compact means a short landscape screen. For example, 800x400 dp is compact, while 400x800 dp
    // or 900x500 dp is not.
    val compact = screenHeightDp < 480 && configuration.screenWidthDp > screenHeightDp

    val footerHeight = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    // Before the footer is measured, footerHeight is 0, so this gives max(104, 12) = 104 dp. A
    // footer measured at 130 dp gives 142 dp.
    val footerSpace = maxOf(FooterReserve, with(density) { footerHeight.intValue.toDp() } + FooterGap)
    val scrollState = rememberScrollState()

    val contentHeight = remember { mutableIntStateOf(0) }
    val fieldDensity = LocalDensity.current
    // derivedStateOf reruns maxFieldLines whenever contentHeight changes, and the remember key
    // rebuilds it if the density object changes. Only compact mode reads the result.
    val maxLines = remember(fieldDensity) { derivedStateOf { maxFieldLines(fieldDensity, contentHeight) } }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .semantics { testTagsAsResourceId = true }
            .testTag("try_out_screen")
            .padding(horizontal = 20.dp)
            .padding(top = if (compact) 4.dp else 14.dp, bottom = if (!compact) 16.dp else 4.dp),
    ) {
        // Bottom padding appears only when the overlaid footer below is shown, which keeps the
        // footer from covering the field. onSizeChanged comes after the padding, so contentHeight
        // is the height left inside it.
        TryOutLayout(
            compact = compact,
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = if (settled && !compact) footerSpace else 0.dp)
                .clipToBounds()
                .onSizeChanged { contentHeight.intValue = it.height },
            content = {
                Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
                    // Compact screens show the skip/continue bar in the header column. Other
                    // screens show the progress bar, and their continue button is drawn in the
                    // overlay further down.
                    if (compact) {
                        TryOutBottomBar(
                            state = step,
                            onSkip = {
                                finishTryOut(tryOutState, context, step, keyboardController, navController, finished, prefs, false)
                            },
                            onContinue = {
                                finishTryOut(tryOutState, context, step, keyboardController, navController, finished, prefs, true)
                            },
                        )
                    } else {
                        TryOutProgressBar(
                            state = step,
                            onSkip = {
                                finishTryOut(tryOutState, context, step, keyboardController, navController, finished, prefs, false)
                            },
                        )
                    }
                    Spacer(modifier = Modifier.height(if (compact) CompactGap else 24.dp))
                    // Once the step is DONE the badge replaces the title, so the title's DONE text
                    // is not shown here.
                    if (settled) {
                        TryOutCompleteBadge(compact, Modifier)
                    } else {
                        TryOutTitle(step, voiceRetry = false, compact = compact)
                    }
                }
            },
            footer = {
                TryOutField(
                    compact = compact,
                    keyboardController = keyboardController,
                    focusRequester = focusRequester,
                    text = text,
                    tryOutState = tryOutState,
                    showHint = showPractice,
                    maxLines = maxLines,
                )
            },
        )
        // The overlay is pinned to the bottom and reports its height back into footerHeight, which
        // sets footerSpace for the layout's bottom padding above.
        if (settled && !compact) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { footerHeight.intValue = it.height },
            ) {
                TryOutExplore()
                Spacer(modifier = Modifier.height(10.dp))
                CtButton(
                    text = stringResource(R.string.try_out_continue),
                    onClick = {
                        finishTryOut(tryOutState, context, step, keyboardController, navController, finished, prefs, true)
                    },
                    modifier = Modifier.fillMaxWidth().height(52.dp).testTag("try_out_continue"),
                    cornerRadius = 26.dp,
                )
            }
        }
    }
}

@Composable
fun TryOutLayout(
    compact: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
    footer: @Composable () -> Unit,
) {
    // The measure policy is recreated only when compact changes. Header content and footer are
    // emitted in that order into one Layout.
    val measurePolicy = remember(compact) { TryOutLayoutPolicy(compact) }
    Layout(
        content = {
            content()
            footer()
        },
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

@Composable
fun TryOutBottomBar(state: ChipAction, onSkip: () -> Unit, onContinue: () -> Unit) {
    // On DONE the compact bar shows only a continue button, with minimumInteractiveComponentSize
    // keeping its touch target larger than its 36 dp height.
    if (state == ChipAction.DONE) {
        CtButton(
            text = stringResource(R.string.try_out_continue),
            onClick = onContinue,
            modifier = Modifier.minimumInteractiveComponentSize().height(36.dp).testTag("try_out_continue"),
            contentModifier = Modifier.fillMaxHeight(),
            cornerRadius = 18.dp,
        )
        return
    }
    Column {
        StepIndicatorLabel(state = state)
        TryOutSkipButton(onClick = onSkip, modifier = Modifier.minimumInteractiveComponentSize())
    }
}

@Composable
internal fun TryOutField(
    compact: Boolean,
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    text: MutableState<TextFieldValue>,
    tryOutState: TryOutState,
    showHint: Boolean,
    maxLines: State<Int>,
) {
    val shape = if (compact) 14.dp else 18.dp
    val hPad = if (compact) 14.dp else 16.dp
    val vPad = if (compact) CompactCardPaddingV else 16.dp

    val lineHeight = if (compact) CompactFieldLineHeight else FieldLineHeight

    val fieldModifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(shape))
        .background(FieldFill)
        .padding(horizontal = hPad, vertical = vPad)

    Column(modifier = fieldModifier) {
        if (!compact) {
            TryOutLabel(R.string.try_out_field_label_practice)
            Spacer(modifier = Modifier.height(8.dp))
        }
        // weight with fill = false lets this part shrink to the height the card has left without
        // being stretched to fill it.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            // Runs once when the field enters composition, focusing it and opening the software
            // keyboard.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
                keyboardController?.show()
            }
            BasicTextField(
                value = text.value,
                onValueChange = { text.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .testTag("try_out_field"),
                textStyle = TextStyle(
                    color = Ink,
                    fontSize = if (compact) 16.sp else 17.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = lineHeight,
                ),
                maxLines = if (compact) maxLines.value else 5,
                minLines = if (compact) 1 else 2,
                visualTransformation = if (text.value.text == PracticeSentence) {
                    // The error highlighting applies only while the text exactly equals the
                    // practice sentence, so any edit switches to no transformation.
                    ErrorWordHighlighter
                } else {
                    VisualTransformation.None
                },
                cursorBrush = SolidColor(AccentColor),
            )
            if (showHint && !compact) {
                Spacer(modifier = Modifier.height(12.dp))
                TryOutExample()
            }
        }
    }
}

@Composable
fun TryOutLabel(textRes: Int) {
    Text(
        text = stringResource(textRes).uppercase(LocalConfiguration.current.locales[0]),
        color = LabelGrey,
        fontSize = 11.5.sp,
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.7.sp,
    )
}

@Composable
fun TryOutExplore(textAlign: TextAlign = TextAlign.Center) {
    // The keys in icons, labels and inlineContent must match. labels.getValue throws for a key
    // that is missing from the map.
    val icons = listOf(
        "tone" to R.drawable.ic_lanlatec_glyph,
        "translate" to R.drawable.ic_translate_glyph,
        "chat" to R.drawable.ic_chatgpt_glyph,
    )
    val labels = mapOf(
        "tone" to stringResource(R.string.quick_action__ime_ui_mode_word_tune),
        "translate" to stringResource(R.string.enum__utility_key_action__switch_to_translate),
        "chat" to stringResource(R.string.quick_action__ime_ui_mode_chat_gpt),
    )
    val text = buildAnnotatedString {
        append(stringResource(R.string.try_out_explore_prefix))
        for ((key, _) in icons) {
            append(" ")
            // Each icon is inserted as inline content, with its localized label as the alternate
            // text.
            appendInlineContent(key, labels.getValue(key))
        }
        append(" ")
        append(stringResource(R.string.try_out_explore_suffix))
    }
    val inlineContent = icons.associate { (key, icon) ->
        key to InlineTextContent(Placeholder(26.sp, 24.sp, PlaceholderVerticalAlign.Center)) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF555555),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = textAlign,
        lineHeight = 27.sp,
        inlineContent = inlineContent,
    )
}

@Composable
fun TryOutSkipButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clip comes before clickable so the ripple is rounded. The padding comes after it, so the
    // padded area is part of the tap target.
    Text(
        text = stringResource(R.string.try_out_skip),
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 4.dp)
            .testTag("try_out_skip"),
        color = HintGrey,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
    )
}

@Composable
fun TryOutExample() {
    // Emits its children without a container of its own, so stacking depends on the caller's
    // Column (TryOutField's inner column).
    TryOutLabel(R.string.try_out_field_label_try_saying)
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        text = "\u201cHey, let's meet for coffee tomorrow at 10.\u201d",
        color = HintGrey,
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 25.sp,
    )
}

fun finishTryOut(
    state: TryOutState,
    context: Context,
    step: ChipAction,
    keyboardController: SoftwareKeyboardController?,
    navController: NavHostController,
    finished: MutableState<Boolean>,
    prefs: Lazy<OnboardingPrefs>,
    completed: Boolean,
) {
    // The finished flag makes repeated taps or overlapping skip and continue callbacks do nothing
    // after the first call.
    if (finished.value) return
    finished.value = true

    // The shared state is stopped before the prefs are written and navigation happens.
    state.stop()

    prefs.value.setTryOutPending(false)
    val preferences = prefs.value
    // If editor is null, the settled flag is not written, but the pending flag has still been cleared.
    preferences.getEditor()?.putBoolean("tryOutSettled", true)
    preferences.getEditor()?.apply()

    if (completed) {
        // A completed run is logged with whether the microphone was denied. A skip is logged with
        // the current step, lowercased with Locale.ROOT, so FIX_GRAMMAR becomes fix_grammar in
        // every locale.
        val micDenied = state.isMicDenied
        Analytics.logEvent("try_out_completed", mapOf("mic_denied" to micDenied))
        context.serverAnalytics().value.track("try_out_completed")
    } else {
        val stepName = step.name.lowercase(Locale.ROOT)
        Analytics.logEvent("try_out_skipped", mapOf("step" to stepName))
        context.serverAnalytics().value.track("try_out_skipped")
    }

    // The keyboard is hidden before navigating away so it does not stay open over the next screen.
    keyboardController?.hide()
    navController.navigate("onBoardingKeyboardSettingsScreen") {
        navController.currentDestination?.route?.let { popUpTo(it) { inclusive = true } }
    }
}
