/*
 * Draws a handwriting input pad in Compose and ties it to the recognition session, model downloads
 * and stroke storage, plus two coroutine helpers for Play Services tasks and error fallbacks. The
 * pad resolves a recognizer language tag from the subtype locale, watches that model's state and
 * starts a download when it is not ready. It reports itself to HandwritingSession when shown,
 * again on each layout with its measured size, and when disposed. Strokes are collected by pointer
 * input and drawn on a full-size canvas, with a hint shown while none exist.
 */
@file:JvmName("HandwritingPadUtils")

package app.handwriting

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import androidx.compose.ui.res.stringResource
import app.langpack.TriggerReason
import app.subtype.Subtype
import app.subtype.SubtypePreset
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.google.android.gms.tasks.Task
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine

@Composable
fun HandwritingPad(
    subtype: Subtype,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val locale = subtype.primaryLocale
    // Recomputed only when the locale changes; null when handwriting is disabled, which the pad
    // then treats as unsupported.
    val languageTag = remember(locale) {
        if (HandwritingModelManager.isEnabled(context)) {
            HandwritingRecognizerManager.findBestLanguageTag(locale)
        } else {
            null
        }
    }

    val states by HandwritingModelManager.states.collectAsState()
    // Null when there is no tag or the map has no entry for it; a null state counts as not ready
    // below.
    val modelState = languageTag?.let { states[it] }

    val density = LocalDensity.current
    val styles = SyroNoImeTheme.style
    val keyColor = styles.get("key", 97).foreground.solidColor(Color.Unspecified)
    val keyboardColor = styles.get("keyboard").background.solidColor(Color.Unspecified)
    val accentColor = SyroNoImeTheme.fallbackContentColor
    val inkColor = remember(keyColor, keyboardColor, accentColor) {
        // Uses the key foreground colour, falling back to the theme content colour when the style
        // gives none.
        keyColor.takeOrElse { accentColor }
    }

    // This version has no stroke-width preference, so level 3 is used.
    val strokeWidthFlow: kotlinx.coroutines.flow.StateFlow<Int>? = null
    val strokeWidthLevel: State<Int> = if (strokeWidthFlow == null) {
        remember { mutableIntStateOf(3) }
    } else {
        strokeWidthFlow.collectAsStateWithLifecycle()
    }
    // The level maps to a width in dp, converted to pixels with the current density; a 4 dp width
    // at density 2.5 gives 10 px.
    val strokeWidth = with(density) { StrokeSettings.getStrokeWidth(strokeWidthLevel.value).dp.toPx() }

    // Position of the pad in the window (x, y)
    val padOrigin = remember { floatArrayOf(0.0f, 0.0f) }

    DisposableEffect(languageTag) {
        // Registers the pad with a 1 by 1 size; onGloballyPositioned later passes the measured
        // size. When languageTag changes, onDispose runs first, so the session sees the pad hidden
        // and then shown with the new tag.
        HandwritingSession.onPadShown(context, subtype, languageTag, 1f, 1f)
        onDispose { HandwritingSession.onPadHidden() }
    }

    LaunchedEffect(languageTag) {
        // Runs only when the tag changes, reading the state current at that moment, so a later
        // FAILED state does not start a download from here.
        if (languageTag != null && modelState?.status != RecognizerState.READY) {
            HandwritingModelManager.downloadPendingModels(context, setOf(languageTag), TriggerReason.KEYBOARD_SHOWN)
        }
    }

    val isReady = languageTag != null && modelState?.status == RecognizerState.READY
    // Checks run in order: no tag shows unsupported, FAILED shows retry, WAITING_FOR_NETWORK shows
    // waiting, and any other non-ready state, including no entry, shows downloading.
    val hint = when {
        languageTag == null -> stringResource(R.string.handwriting_pad_unsupported)
        !isReady && modelState?.status == RecognizerState.FAILED -> stringResource(R.string.handwriting_pad_will_retry)
        !isReady && modelState?.status == RecognizerState.WAITING_FOR_NETWORK ->
            stringResource(R.string.handwriting_pad_waiting_network)
        !isReady -> stringResource(R.string.handwriting_pad_downloading)
        else -> stringResource(R.string.handwriting_pad_write_here)
    }
    val description = stringResource(R.string.handwriting_pad_description)

    Box(
        modifier = modifier
            .semantics {
                contentDescription = description
            }
            .onGloballyPositioned { coordinates ->
                val position = coordinates.positionInWindow()
                padOrigin[0] = position.x
                padOrigin[1] = position.y
                HandwritingSession.onPadShown(context, subtype, languageTag, coordinates.size.width.toFloat(), coordinates.size.height.toFloat())
            }
            .pointerInput(languageTag) {
                StrokeStore.collectStrokes(this)
            },
    ) {
        // Hint shown until the first stroke is drawn
        if (StrokeStore.strokes.isEmpty()) {
            Text(
                text = hint,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 24.dp),
                color = inkColor.copy(alpha = 0.4f),
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
        }
        Canvas(modifier = Modifier.fillMaxSize()) {
            StrokeStore.drawStrokes(this, strokeWidth, inkColor)
        }
    }
}


suspend fun <T> awaitTask(task: Task<T>): T = suspendCancellableCoroutine { cont ->
    task.addOnSuccessListener { cont.resume(it) }
    task.addOnFailureListener { cont.resumeWithException(it) }
    // A cancelled task cancels the coroutine, so the caller gets a CancellationException;
    // cancelling the coroutine does not cancel the task.
    task.addOnCanceledListener { cont.cancel() }
}

suspend fun <T> tryOrElse(block: suspend () -> T, onError: (Exception) -> T): T {
    return try {
        block()
    } catch (e: Exception) {
        // Lets cancellation propagate instead of handling it as an error
        coroutineContext.ensureActive()
        onError(e)
    }
}
