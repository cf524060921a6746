/*
 * Builds a voice input panel in Compose. VoiceInputPanel works out one phase from five inputs: mic
 * permission, the free usage limit, the error message, the pending transcript and the recorder
 * state. It shows the body view for that phase under a status pill and a language chip. The body
 * views use PaddedContainer for layout and ClickableText for buttons, and call back into
 * VoiceScreenState and VoiceRecordingViewModel to start, stop, cancel or retranscribe. A
 * transcript goes through a shared pending-text state and waits until isScreenOffOrLocked reports
 * false before it is inserted. A recording in progress is stopped when the screen turns off.
 */
package app.rennebex

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import androidx.compose.runtime.MutableState
import app.ui.compose.ApiErrorType
import app.ui.compose.toErrorType
import com.syrono.ai.keyboard.app.florisPreferenceModel
import dev.patrickgold.jetpref.datastore.model.observeAsState
import app.voice.VoiceLanguage
import app.voice.VoiceLanguages
import app.voice.VoiceRecordingViewModel
import com.syrono.ai.keyboard.ime.rewrite.VoiceStartAborted
import kotlin.math.sqrt
import kotlinx.coroutines.delay

// Relative heights of the bars in the recording waveform.
private val WAVE_WEIGHTS = listOf(
    0.35f, 0.5f, 0.7f, 0.85f, 1.0f, 0.85f, 0.7f, 0.9f, 1.0f, 0.8f,
    0.8f, 1.0f, 0.9f, 0.7f, 0.85f, 1.0f, 0.85f, 0.7f, 0.5f, 0.35f
)

/**
 * Shared frame for every centred body view except RecordingView. It fills the available space,
 * scrolls vertically when the content is taller than the panel, and adds 16dp side padding, which
 * RecordingView's own column does not have.
 */
@Composable
internal fun PaddedContainer(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) { content() }
}

/**
 * Error body. It shows the message, then a retry button wired to onRetry. The second "record
 * again" button appears only when onSecondary is non-null, so callers choose one or two actions by
 * passing or omitting that lambda.
 */
@Composable
internal fun TextWithAction(
    titleColor: Color,
    subtitleColor: Color,
    message: String,
    onRetry: () -> Unit,
    onSecondary: (() -> Unit)? = null
) {
    PaddedContainer {
        Text(
            text = message,
            color = titleColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        ClickableText(
            text = stringResource(R.string.wa_voice_retry),
            background = subtitleColor.copy(alpha = 0.15f),
            color = titleColor,
            onClick = onRetry
        )
        if (onSecondary != null) {
            Spacer(Modifier.height(8.dp))
            ClickableText(
                text = stringResource(R.string.wa_voice_record_again),
                background = subtitleColor.copy(alpha = 0.15f),
                color = titleColor,
                onClick = onSecondary
            )
        }
    }
}

/**
 * Idle body. The whole 72dp circular icon is the tap target that calls onStart, and the clip comes
 * before clickable so the ripple and hit area follow the circle.
 */
@Composable
internal fun ActionRow(
    accentColor: Color,
    titleColor: Color,
    subtitleColor: Color,
    onStart: () -> Unit
) {
    PaddedContainer {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onStart() },
            contentAlignment = Alignment.Center
        ) {
            VoiceIcon(accentColor, Color.White, 72.dp, 30.dp)
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.wa_voice_status_ready),
            color = titleColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Bottom sheet over a dimmed scrim. Tapping the scrim calls onDismiss, and tapping a row calls
 * onSelect with that language. The sheet is capped at 260dp and its list scrolls lazily.
 */
@Composable
internal fun LanguagePicker(
    language: VoiceLanguage,
    darkTheme: Boolean,
    textColor: Color,
    subtitleColor: Color,
    onSelect: (VoiceLanguage) -> Unit,
    onDismiss: () -> Unit
) {
    val scrimColor = if (darkTheme) Color(0xB3000000) else Color(0x66000000)
    val sheetColor = if (darkTheme) Color(0xFF15181E) else Color.White
    val groups = VoiceLanguages.groupedLanguages
    // Rows of (group header on the first entry, group title, language), without repeats per group.
    val languageRows = remember(groups) {
        groups.flatMap { group ->
            group.languages.mapIndexed { index, item ->
                Triple(if (index == 0) group.title else null, group.title ?: "", item)
            }
        }.distinctBy { "${it.second}/${it.third.isoCode}" }
    }

    // The outer clickable covers the full panel, so any tap outside the sheet dismisses the
    // picker.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(scrimColor)
            .clickable { onDismiss() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .heightIn(max = 260.dp)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(sheetColor)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { }
                .padding(vertical = 8.dp)
        ) {
            Text(
                text = stringResource(R.string.wa_voice_language),
                color = subtitleColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 6.dp)
            )
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                items(languageRows) { (header, _, item) ->
                    if (header != null) {
                        Text(
                            text = header,
                            color = subtitleColor,
                            fontSize = 10.sp,
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 2.dp)
                        )
                    }
                    // The current language is matched by isoCode, not by object identity, so a row
                    // from any group with the same code is drawn bold.
                    val isSelected = item.isoCode == language.isoCode
                    Text(
                        text = item.displayName,
                        color = textColor,
                        fontSize = 13.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onSelect(item) }
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                    )
                }
            }
        }
    }
}

/**
 * Body for the LIMIT phase. It shows a tinted icon, the limit text and an upgrade button that
 * calls onUpgrade.
 */
@Composable
internal fun ButtonContainer(
    accentColor: Color,
    titleColor: Color,
    subtitleColor: Color,
    onUpgrade: () -> Unit
) {
    PaddedContainer {
        VoiceIcon(accentColor.copy(alpha = 0.15f), accentColor, 64.dp, 28.dp)
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.wa_voice_status_limit),
            color = titleColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        ClickableText(
            text = stringResource(R.string.wa_voice_upgrade),
            background = accentColor,
            color = Color.White,
            onClick = onUpgrade
        )
    }
}

/**
 * Circular badge of diameter size with the voice glyph drawn at iconSize inside it.
 * contentDescription is null, so accessibility services skip the glyph.
 */
@Composable
internal fun VoiceIcon(
    background: Color,
    tint: Color,
    size: Dp,
    iconSize: Dp
) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(background),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_voice_glyph),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = tint
        )
    }
}

/**
 * Body for the PERM phase. denied only changes the button label between "open settings" and "allow
 * mic"; the same onAllow callback runs in both cases.
 */
@Composable
internal fun PermissionPrompt(
    accentColor: Color,
    titleColor: Color,
    subtitleColor: Color,
    darkTheme: Boolean,
    denied: Boolean,
    onAllow: () -> Unit
) {
    PaddedContainer {
        VoiceIcon(
            if (darkTheme) Color(0x1FFFFFFF) else Color(0x0F000000),
            subtitleColor,
            64.dp,
            28.dp
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.wa_voice_status_mic_off),
            color = titleColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        ClickableText(
            text = stringResource(if (denied) R.string.wa_voice_open_settings else R.string.wa_voice_allow_mic),
            background = accentColor,
            color = Color.White,
            onClick = onAllow
        )
    }
}

/**
 * Pill-shaped button used by the body views. minimumInteractiveComponentSize comes first in the
 * chain, so the touch target is padded to the Material minimum even when the visible pill is
 * smaller. Role.Button exposes it as a button to accessibility services.
 */
@Composable
internal fun ClickableText(
    text: String,
    background: Color,
    color: Color,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .minimumInteractiveComponentSize()
            .clip(RoundedCornerShape(11.dp))
            .background(background)
            .clickable(role = Role.Button) { onClick() }
            .padding(horizontal = 16.dp, vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = color, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Body for the PROC phase. It draws three fixed dots in dotColor above the processing text and has
 * no animation.
 */
@Composable
internal fun ProcessingIndicator(
    dotColor: Color,
    titleColor: Color,
    subtitleColor: Color
) {
    PaddedContainer {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (i in 0 until 3) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(dotColor)
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.wa_voice_processing),
            color = titleColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Body for the REC phase. A 56dp-high waveform whose bar heights follow viewModel.level, an
 * elapsed-time readout and a full-width stop button.
 */
@Composable
internal fun RecordingView(
    viewModel: VoiceRecordingViewModel,
    accentColor: Color,
    titleColor: Color,
    subtitleColor: Color,
    onStop: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Square root makes quiet speech visible; the result is amplified and clamped.
        val level by animateFloatAsState(
            targetValue = (sqrt(viewModel.level.coerceIn(0f, 1f)) * 1.9f).coerceIn(0f, 1f),
            animationSpec = tween(durationMillis = 70, easing = LinearEasing),
            label = "voiceLevel"
        )
        // There are 20 bars of 5dp with 4dp gaps, 176dp wide in total. Bar height is level ×
        // weight × 48 + 6 dp. At level 0 every bar is 6dp, and the tallest bar is 54dp, which fits
        // inside the 56dp row.
        Row(
            modifier = Modifier.height(56.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (weight in WAVE_WEIGHTS) {
                // Each bar sits in a full-height box with centred content, so a taller bar grows
                // upward and downward from the middle line.
                Box(
                    modifier = Modifier
                        .width(5.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .width(5.dp)
                            .height((level * weight * 48 + 6).dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(accentColor)
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        val elapsed = viewModel.elapsedSeconds
        // Minutes, then zero-padded seconds. 125 seconds shows as "2:05" and 9 seconds as "0:09".
        Text(
            String.format("%d:%02d", elapsed / 60, elapsed % 60),
            color = Color(0xFFC0392B),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(2.dp))
        Text(
            stringResource(R.string.wa_voice_listening),
            color = subtitleColor,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(Modifier.height(14.dp))
        // Stop button. A small white rounded square acts as the stop glyph beside the label, and
        // the button is at least 40dp high.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(accentColor)
                .clickable { onStop() }
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White)
            )
            Spacer(Modifier.width(8.dp))
            Text(
                stringResource(R.string.wa_voice_stop),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Main entry point. Re-evaluated on every recomposition, it derives the phase, runs the effects
 * that deliver transcripts and react to screen state, and shows the body view for the current
 * phase.
 */
@Composable
internal fun VoiceInputPanel(
    state: VoiceScreenState,
    darkTheme: Boolean,
    onUpgrade: () -> Unit
) {
    val vm = state.vm
    val accent = WaColors.accent
    val titleColor = if (darkTheme) Color(0xFFF2F2F5) else WaColors.textPrimary
    val subtitleColor = if (darkTheme) Color(0xFF9AA0B0) else WaColors.textSecondary

    // Read again from state whenever micNonce or micDenied changes. startRecording also refreshes
    // it, so a permission change made since the last composition is picked up before recording.
    var hasPermission by remember(state.micNonce, state.micDenied) {
        mutableStateOf(state.hasMicPermission())
    }
    // Re-read only when micNonce changes. startRecording and retryTranscription also update it
    // when they find the limit reached.
    var limitReached by remember(state.micNonce) { mutableStateOf(state.freeLimitReached()) }

    val prefs by florisPreferenceModel()
    val languageCode by prefs.smartbar.voiceTypingSelectedLanguage.observeAsState()
    // Reset from preferences whenever the stored code changes. The picker also sets it directly,
    // so the chip updates without waiting for the preference to emit.
    var selectedLanguage by remember(languageCode) { mutableStateOf(VoiceLanguages.fromCode(languageCode)) }
    var showLanguagePicker by remember { mutableStateOf(false) }

    // Both shared holders are treated as writable here. pendingText holds a finished transcript
    // until it is inserted, and errorMessage holds the text the ERROR phase shows.
    @Suppress("UNCHECKED_CAST") val pendingText = state.transcriptState as MutableState<String?>
    @Suppress("UNCHECKED_CAST") val errorMessage = state.errorState as MutableState<String?>
    val voiceErrorText = stringResource(R.string.wa_voice_error)
    val noInternetText = stringResource(R.string.oops_internet_connection_lost)
    // Only a NoInternet classification gets its own text. Every other exception maps to the
    // generic voice error string.
    val describeError: (Exception) -> String = { error ->
        if (error.toErrorType() == ApiErrorType.NoInternet) noInternetText else voiceErrorText
    }

    // Set when the user asks to record, until the recorder actually reports recording.
    var startRequested by remember { mutableStateOf(false) }

    // Once the recorder reports recording, vm.isRecording() alone keeps the phase on REC, so the
    // request flag is no longer needed.
    LaunchedEffect(vm.isRecording()) {
        if (vm.isRecording()) startRequested = false
    }

    // On leaving the composition, a recording still in progress is cancelled through state, and
    // the start flag is cleared.
    DisposableEffect(Unit) {
        onDispose {
            startRequested = false
            if (vm.isRecording()) state.cancelVoice()
        }
    }

    val context = LocalContext.current
    // getSystemService is cast with as?, so a missing service gives null. The null-safe reads
    // below then pass null, which isScreenOffOrLocked does not count as off or locked, so delivery
    // goes ahead at once.
    val powerManager = remember { context.getSystemService(Context.POWER_SERVICE) as? PowerManager }
    val keyguardManager = remember { context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager }

    val pendingValue = pendingText.value
    // Keyed on the transcript value. A new transcript restarts the effect and cancels any earlier
    // wait. Setting the value to null after insertion restarts the effect once more, and it
    // returns at the null check.
    LaunchedEffect(pendingValue) {
        val text = pendingValue ?: return@LaunchedEffect
        // Deliver the transcript only once the device is awake and unlocked.
        while (isScreenOffOrLocked(powerManager?.isInteractive, keyguardManager?.isKeyguardLocked)) {
            delay(300L)
        }
        state.insertText(text)
        pendingText.value = null
    }

    // Priority order is PERM, LIMIT, ERROR, then IDLE or REC, then PROC. An error therefore hides
    // a recording or transcript state. REC also covers the gap after a start tap before the
    // recorder reports recording. PROC is used whenever a transcript is pending or
    // vm.isTranscribing() is true.
    val phase = when {
        !hasPermission -> RestrictionKind.PERM
        limitReached -> RestrictionKind.LIMIT
        errorMessage.value != null -> RestrictionKind.ERROR
        pendingText.value == null && !vm.isTranscribing() ->
            if (!vm.isRecording() && !startRequested) RestrictionKind.IDLE else RestrictionKind.REC
        else -> RestrictionKind.PROC
    }

    val recordingContext = LocalContext.current
    // Clears any old error and transcript, then checks permission and limit again. If either
    // blocks, nothing starts and the phase becomes PERM or LIMIT. Otherwise the transcript
    // callback fills pendingText for the delivery effect. The error callback drops the start flag
    // and shows a message unless the error is VoiceStartAborted, in which case the panel silently
    // returns to IDLE when nothing is recording.
    val startRecording: () -> Unit = {
        errorMessage.value = null
        pendingText.value = null
        hasPermission = state.hasMicPermission()
        limitReached = state.freeLimitReached()
        if (hasPermission && !limitReached) {
            startRequested = true
            state.startVoice({ text: String -> pendingText.value = text }) { error: Exception ->
                startRequested = false
                if (error !is VoiceStartAborted) errorMessage.value = describeError(error)
            }
        }
    }
    // Runs transcription again on the kept recording. The limit is checked first, and if it is
    // reached the phase switches to LIMIT without transcribing. A blank result counts as a failure
    // and shows the generic error. Any other text goes to pendingText and is delivered by the
    // effect above.
    val retryTranscription: () -> Unit = {
        errorMessage.value = null
        if (state.freeLimitReached()) {
            limitReached = true
        } else {
            vm.retranscribe(recordingContext) { text ->
                when {
                    text.isBlank() -> errorMessage.value = voiceErrorText
                    else -> pendingText.value = text
                }
            }
        }
    }

    val screenPowerManager = remember {
        recordingContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
    }
    // Keyed on the booleans, not on phase, so the loop starts once the recorder reports recording
    // in REC and is cancelled on leaving it. It polls every 500 ms and stops at most once, with
    // the language code from prefs.
    LaunchedEffect(phase == RestrictionKind.REC, vm.isRecording()) {
        // The effect can restart while the phase is something other than REC, for example when
        // recording stops during an error. This guard keeps the loop from running then.
        if (phase != RestrictionKind.REC) return@LaunchedEffect
        // Finish the recording once the screen turns off.
        while (vm.isRecording()) {
            // Compares with false exactly, so a missing PowerManager never triggers a stop. The
            // stop uses the same normalized language code as the stop button.
            if (screenPowerManager?.isInteractive == false) {
                state.stopVoice(VoiceLanguages.normalizeLanguageCode(languageCode))
                break
            }
            delay(500L)
        }
    }

    Box(modifier = Modifier.fillMaxSize().padding(14.dp)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The status pill and language chip wrap onto a second row if the width is too small.
            // StatusLabel draws nothing in PROC and ERROR, leaving only the chip.
            ChipFlowLayout(8.dp, 6.dp, Modifier.fillMaxWidth()) {
                StatusLabel(phase, darkTheme)
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(subtitleColor.copy(alpha = 0.12f))
                        .clickable { showLanguagePicker = true }
                        .padding(horizontal = 9.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = selectedLanguage.displayName,
                        color = titleColor,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            Spacer(Modifier.height(12.dp))

            // weight(1f) gives the body all height left after the chip row and spacer, so
            // PaddedContainer centres within that area.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                when (phase) {
                    // requestMic handles both the first request and the denied case. Only the
                    // button text differs between them.
                    RestrictionKind.PERM -> PermissionPrompt(
                        accent,
                        titleColor,
                        subtitleColor,
                        darkTheme,
                        state.micDenied,
                        onAllow = { state.requestMic() }
                    )
                    RestrictionKind.LIMIT -> ButtonContainer(accent, titleColor, subtitleColor, onUpgrade)
                    RestrictionKind.IDLE -> ActionRow(accent, titleColor, subtitleColor, onStart = { startRecording() })
                    RestrictionKind.REC -> RecordingView(
                        vm,
                        accent,
                        titleColor,
                        subtitleColor,
                        onStop = { state.stopVoice(VoiceLanguages.normalizeLanguageCode(languageCode)) }
                    )
                    RestrictionKind.PROC -> ProcessingIndicator(accent, titleColor, subtitleColor)
                    RestrictionKind.ERROR -> {
                        // With a kept clip, retry transcribes the same audio again. "Record again"
                        // discards the clip first, then starts a new recording. Without a clip,
                        // retry only clears the error, which sends the phase back to IDLE when
                        // nothing is pending, transcribing or recording.
                        if (vm.keptClip != null) {
                            TextWithAction(
                                titleColor,
                                subtitleColor,
                                errorMessage.value ?: "",
                                retryTranscription,
                                onSecondary = {
                                    vm.discardRecording("retry")
                                    startRecording()
                                }
                            )
                        } else {
                            TextWithAction(
                                titleColor,
                                subtitleColor,
                                errorMessage.value ?: "",
                                onRetry = { errorMessage.value = null }
                            )
                        }
                    }
                }
            }
        }

        // Drawn after the Column in the same Box, so the scrim and sheet sit above the whole
        // panel. Picking a language writes its isoCode to preferences, updates the chip and closes
        // the sheet.
        if (showLanguagePicker) {
            LanguagePicker(
                language = selectedLanguage,
                darkTheme = darkTheme,
                textColor = titleColor,
                subtitleColor = subtitleColor,
                onSelect = { language ->
                    prefs.smartbar.voiceTypingSelectedLanguage.set(language.isoCode)
                    selectedLanguage = language
                    showLanguagePicker = false
                },
                onDismiss = { showLanguagePicker = false }
            )
        }
    }
}

/**
 * Maps a phase to the pill's label and colours. PROC and ERROR fall to the else branch, which
 * returns before anything is drawn. The four style values are taken by position as label,
 * background, text colour and dot colour. Only the PERM pill has separate dark and light colours.
 */
@Composable
internal fun StatusLabel(
    kind: RestrictionKind,
    darkTheme: Boolean
) {
    val style = when (kind) {
        RestrictionKind.PERM -> if (darkTheme) {
            StatusPillStyle(
                stringResource(R.string.wa_voice_status_mic_off),
                Color(0x1FFFFFFF),
                Color(0xFFB8BCC8),
                Color(0x80FFFFFF)
            )
        } else {
            StatusPillStyle(
                stringResource(R.string.wa_voice_status_mic_off),
                Color(0x0F000000),
                Color(0x80000000),
                Color(0x4D000000)
            )
        }
        RestrictionKind.LIMIT -> StatusPillStyle(
            stringResource(R.string.wa_voice_status_limit),
            Color(0x1FE6A23C),
            Color(0xFFB7791F),
            Color(0xFFE6A23C)
        )
        RestrictionKind.IDLE -> StatusPillStyle(
            stringResource(R.string.wa_voice_status_ready),
            Color(0x1F28AB44),
            Color(0xFF1E8A36),
            Color(0xFF28AB44)
        )
        RestrictionKind.REC -> StatusPillStyle(
            stringResource(R.string.wa_voice_status_rec),
            Color(0x1AE63C3C),
            Color(0xFFC0392B),
            Color(0xFFE63C3C)
        )
        else -> return
    }
    val (label, background, textColor, dotColor) = style

    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(background)
            .padding(horizontal = 9.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(dotColor)
        )
        Spacer(Modifier.width(5.dp))
        Text(label, color = textColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

// Lays out the children in rows, wrapping to a new row when the width runs out.
@Composable
internal fun ChipFlowLayout(
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // The spacing arguments are read once, when the policy is first remembered for this call site.
    // ChipFlowMeasurePolicy then does the measuring for Layout.
    val measurePolicy = remember { ChipFlowMeasurePolicy(horizontalSpacing, verticalSpacing) }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}

/**
 * A null means the state is unknown and is treated as neither off nor locked. (null, null) gives
 * false, (false, null) gives true and (true, true) gives true.
 */
internal fun isScreenOffOrLocked(isInteractive: Boolean?, isLocked: Boolean?): Boolean =
    isInteractive == false || isLocked == true
