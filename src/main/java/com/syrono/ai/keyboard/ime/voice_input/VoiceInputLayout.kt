/*
 * Builds the voice typing bar of the keyboard in Compose. VoiceInputLayout is the entry point. It
 * shows VoiceBanner when voice typing is switched off or a banner is due. Otherwise it starts
 * recording on its first composition and picks one view from its local flags: LoaderView while
 * isLoading, ErrorComponent on hasError, ResultScreen while showResult, and otherwise the
 * recording row with language picker, timer, Waveform and send button. The send path stops the
 * recorder and hands the upload to a VoiceRecordingViewModel through TranscriptRequest, while the
 * retry path calls transcribe on VoiceInputViewmodel. Both paths end with the same three calls:
 * onTranscript, TryOutState.finishVoiceStep and keyboardManager.onVoiceTypingUsed.
 */
package com.syrono.ai.keyboard.ime.voice_input

import android.content.Context
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body3
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.signIn.VoiceTextRetryHandler
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import app.currency.MicUpgradeState
import app.tips.TryOutState
import app.voice.EditorInfoMapper
import app.voice.RecordingPhaseJob
import app.voice.TranscriptRequest
import app.voice.VoiceRecordingViewModel
import android.content.res.Resources
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import com.syrono.ai.keyboard.ime.theme.LocalConfig
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.PI
import kotlin.math.sin

/**
 * Shows a red one-line error in a row of smartbar height, then leaves the voice bar by itself
 * after a fixed delay.
 */
@Composable
fun ErrorComponent(errorType: ErrorType, context: Context) {
    val keyboardManager by context.keyboardManager()

    // Only ErrorType.NoInternet gets the connection-lost text; every other type, Unknown included,
    // falls to the generic message.
    val message = when (errorType) {
        ErrorType.NoInternet -> stringResource(id = R.string.oops_internet_connection_lost)
        else -> stringResource(id = R.string.oops_something_went_wrong)
    }
    // Keyed on Unit, the effect runs once each time the error view enters composition; if the view
    // leaves composition before the delay ends, Compose cancels the effect and onBack is never
    // called from here.
    LaunchedEffect(Unit) {

        launch {
            // 5000 ms, so the message stays for five seconds before keyboardManager.onBack closes
            // the bar.
            delay(5000)
            keyboardManager.onBack()
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SyroNoImeSizing.smartbarHeight)
            .snyggBackground(LocalStyle.current.get("smartbar-extended-actions-row"))
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = message,
            color = Color.Red.copy(alpha = 0.9f),
            style = body3
        )
    }
}


/* Loader View */

@Composable
fun LoaderView(keyboardManager: KeyboardManager) {
    // Shown for as long as the caller's isLoading flag is true, which covers both the send upload
    // and a retry transcription.
    val foregroundColor = LocalStyle.current.get("smartbar-candidate-word").foreground
    // The fallback handed to solidColor follows the theme: white on a night theme, black
    // otherwise, so the text and bars keep contrast with the grey pill.
    val solidColor = foregroundColor.solidColor(LocalConfig.current.isNightTheme
            .let { if (it) Color.White else Color.Black })

    // One infinite transition drives both the text pulse and all five wave values, so they all run
    // on the same clock.
    val infiniteTransition = rememberInfiniteTransition(label = "loaderAnimation")

    // Pulse/breathing effect
    val pulseAlpha by infiniteTransition.animateFloat(
        initialValue = 0.7f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulseAnimation"
    )

    // Sound waves animation
    val soundWaveAnimations = List(5) { index ->
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(1200, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "waveAnimation$index"
        )
    }


    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SyroNoImeSizing.smartbarHeight).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = "Go back",
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .clickable {
                    // The back arrow here only calls keyboardManager.onBack; it does not touch
                    // isLoading or any running request in this view.
                    keyboardManager.onBack()
                }
                .padding(4.dp),
            tint = solidColor
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the pill take all width left after the 28 dp arrow and 12 dp spacer, and
        // it sits 16 dp shorter than the smartbar.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(SyroNoImeSizing.smartbarHeight - 16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    color = grey900.copy(alpha = 0.3f)
                )
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label's alpha follows pulseAlpha, which swings from 0.7 to 1 and back over
                // 1000 ms each way.
                Text(
                    text = stringResource(R.string.processing_audio),
                    modifier = Modifier.padding(end = 12.dp),
                    color = solidColor.copy(alpha = pulseAlpha),
                    fontSize = 16.sp
                )

                Row(
                    modifier = Modifier.height(20.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // All five animations share one spec and start together, so their values move
                    // in step; the bars differ only by the index * 0.5 radian phase. The height
                    // maps sin from -1..1 to 0..16 dp inside the 20 dp row. For example, at value
                    // 0, bar 0 gives sin(0) = 0, so 8 dp, and bar 1 gives sin(0.5) ≈ 0.479, so
                    // about 11.8 dp.
                    soundWaveAnimations.forEachIndexed { index, animation ->
                        val height = ((sin(index * 0.5 + animation.value * 2 * PI) * 0.5 + 0.5) * 16).toFloat()

                        Box(
                            modifier = Modifier
                                .size(width = 3.dp, height = height.dp)
                                .clip(RoundedCornerShape(1.5.dp))
                                .background(solidColor)
                        )
                    }
                }
            }
        }
    }
}

/* Loader View */

/* Result View */

@Composable
fun ResultScreen(
    onBack: () -> Unit,
    onMic: () -> Unit,
    onRetry: () -> Unit,
    retryCount: Int
) {
    // Unlike LoaderView, the fallback here is always white, whatever the theme.
    val foregroundColor = LocalStyle.current.get("smartbar-candidate-word").foreground
    val solidColor = foregroundColor.solidColor(Color.White)

    // SpaceBetween pins the back arrow to the start and the mic and retry pair to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SyroNoImeSizing.smartbarHeight)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = "Back",
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .clickable { onBack() }
                .padding(6.dp),
            tint = solidColor,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Mic starts a fresh recording; the caller's onMic resets the retry count and timer.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(solidColor.copy(alpha = 0.2f))
                    .clickable { onMic() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_keyboard_voice),
                    contentDescription = "Mic",
                    modifier = Modifier.size(24.dp),
                    tint = IRIS100,
                )
            }

            // Retry is clickable only while retryCount < 3. With counts 0, 1 and 2 a click goes
            // through. The third click raises the caller's count to 3, which turns off both the
            // click and the red tint, leaving a grey icon.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(solidColor.copy(alpha = 0.2f))
                    .clickable(enabled = retryCount < 3) { onRetry() },
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_refresh),
                        contentDescription = "Retry",
                        modifier = Modifier.size(20.dp),
                        tint = if (retryCount < 3) Color.Red else Color.Gray,
                    )
                }
            }
        }
    }
}

/* Result View */

/* Voice Input UI Logic is Here */

@Composable
fun VoiceBanner(
    bannerType: MicUpgradeState
) {
    // Shown in place of the whole recording UI whenever VoiceInputLayout gets a bannerType other
    // than NONE.
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val style = LocalStyle.current.get("smartbar-candidate-word")

    // Banner-specific content
    val isUpgrade = bannerType == MicUpgradeState.UPGRADE
    // isUpgrade is true only for MicUpgradeState.UPGRADE; any other state that reaches here, such
    // as ENABLE, uses the enable texts.
    val bannerTitle = if (isUpgrade) {
        stringResource(id = R.string.free_limit_reached)
    } else {
        stringResource(id = R.string.ai_voice_typing_not_enabled)
    }
    val bannerSubtitle = if (isUpgrade) {
        stringResource(id = R.string.get_unlimited_ai_voice_typing_with_premium)
    } else {
        stringResource(id = R.string.enable_ai_voice_typing_from_settings)
    }
    val bannerAction = if (isUpgrade) {
        stringResource(id = R.string.upgrade)
    } else {
        stringResource(id = R.string.enable)
    }

    Box(
        Modifier
            .fillMaxWidth()
            .background(style.background.solidColor(Color.Transparent))
    ) {
        Row(
            Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = bannerTitle,
                    color = white,
                    fontSize = 14.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = bannerSubtitle,
                    color = white.copy(alpha = 0.9f),
                    fontSize = 12.sp
                )
            }
            // The action is not decided here; isUpgrade is passed on, and keyboardManager picks
            // what the button does.
            Button(
                onClick = {
                    keyboardManager.onVoiceBannerAction(isUpgrade)
                },
                modifier = Modifier
                    .padding(start = 0.dp),
                shape = RoundedCornerShape(8.dp),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(
                    start = 12.dp,
                    top = 6.dp,
                    end = 12.dp,
                    bottom = 6.dp
                ),
                colors = androidx.compose.material.ButtonDefaults.buttonColors(backgroundColor = PRIMARY_COLOR)
            ) {
                Text(bannerAction)
            }
            // Closing passes the same isUpgrade flag, so keyboardManager.dismissVoiceBanner can
            // tell which banner was dismissed.
            IconButton(
                onClick = {
                    keyboardManager.dismissVoiceBanner(isUpgrade)
                },
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
}

@Composable
fun VoiceInputLayout(
    viewmodel: VoiceInputViewmodel = viewModel()
) {
    // Runs on every recomposition, so the banner check and the language preference read below are
    // evaluated again each time.
    val context = LocalContext.current
    val editorInstance by context.editorInstance()
    val keyboardManager by context.keyboardManager()
    val prefs by florisPreferenceModel()

    // Check voice banner status; with voice typing switched off in settings the bar asks to enable it
    val bannerType = if (prefs.smartbar.voiceTypingEnableToggle.get()) keyboardManager.voiceBannerType else MicUpgradeState.ENABLE

    // If banner should be shown, show only the banner
    if (bannerType != MicUpgradeState.NONE) {
        // The return comes before any remember or LaunchedEffect of the recording UI, so no
        // recording is started while a banner is shown.
        VoiceBanner(bannerType = bannerType)
        return
    }

    // Normal voice input UI below
    val foregroundColor = LocalStyle.current.get("smartbar-candidate-word").foreground
    // Same theme-based fallback as LoaderView: white on night theme, black otherwise.
    val fallbackColor = LocalConfig.current.isNightTheme.let { if (it) Color.White else Color.Black }
    val solidColor = foregroundColor.solidColor(fallbackColor)

    // The MutableState object is kept apart from the delegated isRecording because this same
    // instance is handed to VoiceTextRetryHandler. Writes from either side are therefore seen by
    // the timer effects below.
    val recording = remember { mutableStateOf(false) }
    var isRecording by recording
    var isLoading by remember { mutableStateOf(false) }

    // One counter serves the timer effect, the RecordingPhaseJob effect, the mm:ss label and the
    // durationSec sent with the upload.
    val elapsedSeconds = remember { mutableIntStateOf(0) }

    val scope = rememberCoroutineScope()

    val currentVoiceLang = prefs.smartbar.voiceTypingSelectedLanguage.get()

    val options = supportedVoiceLanguages
    // supportedVoiceLanguages must hold at least one entry, since first() throws on an empty list;
    // an unknown stored code falls back to that first entry.
    val language = options.find { it.isoCode == currentVoiceLang } ?: options.first()

    // remember has no key, so selected takes the stored language once. After that it changes only
    // through the picker callback, which also writes the preference.
    var selected by remember { mutableStateOf(language) }
    var hasError by remember { mutableStateOf(false) }
    var errorType by remember { mutableStateOf(ErrorType.Unknown) }
    // result and transcript are kept as state objects for the same reason as recording: they are
    // shared with VoiceTextRetryHandler, which receives them as MutableState<Any?>.
    val result = remember { mutableStateOf(false) }
    var showResult by result
    val transcript = remember { mutableStateOf("") }
    // A transcript goes over the field's selection; the retry setting keeps the result (with Retry) or returns to the keys.
    val onTranscript = VoiceTextRetryHandler(context.editorInstance(), transcript as MutableState<Any?>, recording as MutableState<Any?>,
        florisPreferenceModel(), result as MutableState<Any?>, context.keyboardManager())
    // Counts retries on the current result; ResultScreen disables Retry at 3, and onMic puts it
    // back to 0.
    var retries = remember { mutableIntStateOf(0) }
    // The voice session that delivers the transcript, and the field the bar was opened on.
    val voice: VoiceRecordingViewModel = viewModel()
    // Remembered once, from the editor info active at first composition, so the target stays the
    // field the bar was opened on even if the active field changes later.
    val targetField = remember { EditorInfoMapper.fromEditorInfo(editorInstance.activeInfoFlow.value.editorInfo) }

    // Timer effect for recording
    LaunchedEffect(isRecording) {
        // The counter restarts at 0 on each start of recording.
        if (isRecording) {
            elapsedSeconds.intValue = 0
            // When isRecording turns false, the key change cancels this coroutine at its delay, so
            // the count stops and keeps its last value for durationSec and the label.
            while (isRecording) {
                delay(1000)
                elapsedSeconds.intValue++
            }
        }
    }

    // Keyed on the seconds value too, so the effect is relaunched on every tick while recording
    // and runs the RecordingPhaseJob with the flag, the current second and this effect's scope.
    LaunchedEffect(elapsedSeconds.intValue, isRecording) {
        if (isRecording) RecordingPhaseJob(isRecording, elapsedSeconds.intValue)(this)
    }

    LaunchedEffect(Unit) {
        // Runs once when the layout enters composition. If startRecording returns false, the bar
        // closes at once through onBack instead of showing the recording row.
        if (viewmodel.startRecording(context)) {
            isRecording = true
        } else {
            keyboardManager.onBack()
        }
    }

    when {
        // Order matters: isLoading wins over hasError, and both win over showResult, so the loader
        // covers everything while a request runs.
        isLoading -> {
            LoaderView(keyboardManager = keyboardManager)
        }

        hasError -> {
            ErrorComponent(errorType, context)
        }

        // No line in this layout sets showResult to true; its state object is the result passed to
        // VoiceTextRetryHandler, and the callbacks here only set it to false.
        showResult -> {
            ResultScreen(
                onBack = {
                    showResult = false
                    keyboardManager.onBack()
                },
                onMic = {
                    showResult = false
                    retries.intValue = 0
                    elapsedSeconds.intValue = 0
                    if (viewmodel.startRecording(context)) isRecording = true
                },
                onRetry = {
                    retries.intValue++
                    scope.launch {
                        // The loader shows during the call; because this runs in
                        // rememberCoroutineScope, Compose cancels it if the layout leaves
                        // composition.
                        isLoading = true
                        // Transcribes with the currently selected language. On a null result, the
                        // error type is read from the view model right after the call, and the
                        // earlier transcript stays in the field.
                        val text = viewmodel.transcribe(context, selected.isoCode)
                        isLoading = false
                        if (text == null) {
                            errorType = viewmodel.lastErrorType
                            hasError = true
                            return@launch
                        }
                        // As the retry click of VoiceInputLayoutLambda14, but once the retry has its
                        // transcript: the latest copy of the earlier transcript is selected and
                        // cleared, so the retried one is typed in its place.
                        val currentText = editorInstance.readFullTextSync()
                        // The cast holds because transcript starts as "" and is only given strings
                        // by the code that fills it.
                        val earlier = transcript.value as String
                        // lastIndexOf picks the latest copy. For example, with field text "hi
                        // hello there hello" and earlier "hello", startIndex is 15, so range
                        // 15..20 is selected and cleared.
                        val startIndex = currentText.lastIndexOf(earlier)
                        // The length check matters because lastIndexOf("") returns the text
                        // length, which would pass startIndex >= 0 and select an empty range at
                        // the end.
                        if (earlier.length > 0 && startIndex >= 0) {
                            editorInstance.setSelectionRange(startIndex, startIndex + earlier.length)
                            editorInstance.replaceSelectedText("")
                        }
                        // The new text then goes through the same handler as a first transcript.
                        onTranscript(text)
                        TryOutState.finishVoiceStep()
                        keyboardManager.onVoiceTypingUsed()
                    }
                },
                retryCount = retries.intValue
            )
        }

        else -> {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Small hint text on top-left
                Text(
                    text = stringResource(R.string.choose_a_language_for_voice_detection),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = solidColor.copy(alpha = 0.7f),
                    fontSize = 12.sp
                )
                // Main content row
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Picking a language updates both the local selection and the stored
                    // preference, so the next opening of the bar starts on it.
                    VoiceLanguagePicker(
                        selectedLanguage = selected,
                        onLanguageSelected = {
                            selected = it
                            prefs.smartbar.voiceTypingSelectedLanguage.set(it.isoCode)
                        },
                        modifier = Modifier
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_delete),
                        modifier = Modifier
                            .size(28.dp)
                            .clip(CircleShape)
                            .clickable {
                                // Cancel stops the view model's recording, clears isRecording so
                                // the timer effect ends, and closes the bar without any
                                // transcription.
                                viewmodel.cancel()
                                isRecording = false
                                keyboardManager.onBack()
                            }
                            .padding(4.dp),
                        contentDescription = "Cancel Recording",
                        tint = Color.Red.copy(alpha = 0.9f)
                    )

                    // Timer text
                    Text(
                        text = String.format(
                            Locale.getDefault(),
                            "%02d:%02d",
                            elapsedSeconds.intValue / 60,
                            elapsedSeconds.intValue % 60
                        ),
                        color = solidColor,
                        fontSize = 16.sp
                    )

                    // Waveform
                    Box(
                        modifier = Modifier
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // audioLevels is a SnapshotStateList, so each change to it recomposes the
                        // bars.
                        Waveform(viewmodel.audioLevels)
                    }

                    // Send button: stops recording and transcribes the audio
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(
                                IRIS100
                            )
                            .clickable {
                                // isRecording is cleared first so the timer effect stops before
                                // the upload. isLoading then switches the view to LoaderView
                                // until the transcript lands.
                                isRecording = false
                                isLoading = true
                                // The stopped recorder has written the clip; the voice session
                                // uploads it as its own job, so the transcript still lands when
                                // the field moves and this bar goes: into the field it was spoken
                                // for, else held or copied (TranscriptDelivery2).
                                viewmodel.cancelListening()
                                // The recorder's output is copied onto the voice session before
                                // the launch, so the upload job reads the clip this recorder
                                // wrote.
                                voice.output = viewmodel.output
                                // Launched in voice.viewModelScope, not the composition scope, so
                                // the job lives as long as that ViewModel. Its values are all
                                // captured at click time: durationSec from the stopped timer, seq
                                // and epochAtSend from the session's counters, the system
                                // orientation, and SystemClock.elapsedRealtime, which is monotonic
                                // and unaffected by wall-clock changes.
                                voice.viewModelScope.launch(block = TranscriptRequest(
                                    viewModel = voice, context = context, language = selected.isoCode,
                                    replacing = false, durationSec = elapsedSeconds.intValue.toLong(),
                                    retryOf = null, liveAtSend = true, seq = voice.uploadSeq,
                                    onError = { e ->
                                        isLoading = false
                                        errorType = getErrorTypeFrom(e as Exception)
                                        hasError = true
                                    },
                                    targetScreen = null, screenRead = null, keyboardUi = true,
                                    target = targetField?.packageName, hold = null, targetField = targetField,
                                    sentOrientation = Resources.getSystem().configuration.orientation,
                                    sentAtMs = SystemClock.elapsedRealtime(), rotatedWhileRecording = false,
                                    screen = null, origin = null,
                                    onResult = { text ->
                                        isLoading = false
                                        prefs.smartbar.voiceTypingSelectedLanguage.set(selected.isoCode)
                                        onTranscript(text)
                                        TryOutState.finishVoiceStep()
                                        keyboardManager.onVoiceTypingUsed()
                                    },
                                    heldUi = {
                                        isLoading = false
                                        keyboardManager.onBack()
                                    },
                                    epochAtSend = voice.sessionEpoch,
                                ))
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_send),
                            contentDescription = "Send",
                            modifier = Modifier.size(24.dp),
                            tint = solidColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws 25 bars from the recorder's recent levels, sampled evenly across the list, with flat 3 dp
 * bars while no levels exist.
 */
@Composable
fun Waveform(audioLevels: SnapshotStateList<Float>) {
    val foregroundColor = LocalStyle.current.get("smartbar-candidate-word").foreground
    val fallBackColor = Color.White
    // Fallback is always white here, whatever the theme.
    val solidColor = foregroundColor.solidColor(fallBackColor)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Amplitude bars in a responsive row
        Box(
            modifier = Modifier
                .weight(1f)
                .height(24.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The bar count is fixed at 25 no matter how many levels exist, so the list is
                // resampled, not drawn one bar per entry.
                repeat(25) { index ->
                    val height = if (audioLevels.isNotEmpty()) {
                        // The index maps the bar's position onto the list. For example, with 50
                        // levels bar 10 reads entry (10 / 25 * 50) = 20, and with 10 levels bar 24
                        // reads entry 9. Each level is scaled by 1000 and clamped to 5..20 dp:
                        // 0.012 gives 12 dp, 0.001 rises to 5 dp, and 0.05 is capped at 20 dp.
                        val audioIndex = (index.toFloat() / 25 * audioLevels.size).toInt()
                            .coerceIn(0, audioLevels.size - 1)
                        (audioLevels[audioIndex] * 1000).coerceIn(5f, 20f)
                    } else 3f

                    Box(
                        modifier = Modifier
                            .width(2.dp)
                            .height(height.dp)
                            .clip(RoundedCornerShape(1.dp))
                            .background(solidColor)
                    )
                }
            }
        }
    }
}
