/*
 * Draws speech-bubble tips in Compose: a rounded, outlined text box with an upward triangular
 * notch whose tip can be shifted sideways. TryOutTipOverlay picks the control rectangle and tip
 * text for the current try-out step from TryOutState. It measures its own root bounds and the
 * bubble's width, then places the bubble just below that control, clamped inside the overlay.
 * tryOutAnchor reports a composable's root bounds to a callback, and localizedString resolves tip
 * text in the language chosen in settings.
 */
package app.tips

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import dev.patrickgold.jetpref.datastore.model.observeAsState
import app.navigation.AppPrefs
import app.pointers.LanguageTag
import kotlin.math.roundToInt

private val BubbleFill = Color(4293849085L)
private val BubbleInk = Color(4283059926L)
internal val BubbleLine = Color(4284441578L)

@Composable
fun BubbleText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) {
    // drawBehind comes before padding, so the fill and outline cover the padded area as well as
    // the text.
    Box(
        modifier
            .drawBehind {
                val radius = 14.dp.toPx()
                drawRoundRect(BubbleFill, cornerRadius = CornerRadius(radius, radius))
                drawRoundRect(
                    BubbleLine,
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(1.5.dp.toPx()),
                )
            }
            .padding(horizontal = 14.dp, vertical = 10.dp)
    ) {
        Text(
            text,
            color = BubbleInk,
            fontSize = 13.5.sp,
            fontWeight = FontWeight.Medium,
            textAlign = textAlign,
            lineHeight = 18.sp,
        )
    }
}

/**
 * The notch sits above the text, pushed right from the start edge by notchOffset.
 */
@Composable
fun BubbleTip(text: String, modifier: Modifier, notchOffset: Dp = 18.dp) {
    Column(modifier) {
        BubbleNotch(notchOffset)
        BubbleText(text)
    }
}

@Composable
fun TryOutTipOverlay(modifier: Modifier) {
    // Returning here draws nothing when no session is active, so the repeated session checks in
    // the when below never fail.
    if (!TryOutState.isSessionActive) return

    // Pick the control the current try-out step points at, with its tip text.
    val (anchor, textRes) = when {
        TryOutState.isSessionActive && TryOutState.step == ChipAction.FIX_GRAMMAR ->
            TryOutState.grammarAnchorNode to R.string.try_out_tip_grammar
        TryOutState.isSessionActive && TryOutState.step == ChipAction.VOICE ->
            TryOutState.micAnchorNode to R.string.try_out_tip_mic
        TryOutState.isSessionActive && TryOutState.step == ChipAction.LISTENING ->
            TryOutState.voiceBarAnchorNode to R.string.try_out_tip_listening
        TryOutState.isSessionActive && TryOutState.step == ChipAction.SEND ->
            TryOutState.sendAnchorNode to R.string.try_out_tip_send
        else -> null to 0
    }
    // Any other step takes the else branch (null to 0) and shows no tip.
    if (anchor == null || textRes == 0) return

    // This stays null until the first layout pass, so the bubble first appears on the
    // recomposition after it.
    var containerBounds by remember { mutableStateOf<Rect?>(null) }
    // This is set from the bubble's measured width, so the first pass places the bubble with width
    // 0 and the next pass corrects it.
    var bubbleWidth by remember { mutableStateOf(0) }
    val density = LocalDensity.current

    Box(
        modifier
            .fillMaxSize()
            .onGloballyPositioned { containerBounds = it.boundsInRoot() }
    ) {
        val container = containerBounds
        if (container != null) {
            val gap = with(density) { 2.dp.toPx() }
            val margin = with(density) { 8.dp.toPx() }
            val anchorX = anchor.center.x - container.left
            // Worked example at density 1: container width 400, bubbleWidth 200, margin 8 gives
            // maxX 192. An anchor centred at 350 gives 250, clamped to 192. The coerceAtLeast
            // keeps the range valid when the bubble is wider than the container.
            val maxX = container.right - container.left - bubbleWidth - margin
            // Center the bubble under the anchor, kept inside the container.
            val x = (anchorX - bubbleWidth / 2f).coerceIn(margin, maxX.coerceAtLeast(margin))
            // The anchor rectangle is in root coordinates, so subtracting container.top makes y
            // local to the overlay.
            val y = anchor.bottom - container.top + gap
            // arrowX is kept at least edge from both bubble sides, clear of the 14dp corners.
            // Continuing the example: 350 − 192 = 158, which lies inside 16..184. A bubble no
            // wider than 2 × edge, including width 0 on the first pass, gets a centred notch.
            val edge = with(density) { 16.dp.toPx() }
            // Horizontal position of the notch tip inside the bubble.
            val arrowX = if (bubbleWidth > 2 * edge) {
                (anchorX - x).coerceIn(edge, bubbleWidth - edge)
            } else {
                bubbleWidth / 2f
            }
            Column(
                Modifier
                    .offset { IntOffset(x.roundToInt(), y.roundToInt()) }
                    .onGloballyPositioned { bubbleWidth = it.size.width }
            ) {
                // 8dp is half the notch's 16dp width, so the notch tip lands at arrowX. A negative
                // result is clamped to 0 by BubbleNotch.
                BubbleNotch(with(density) { arrowX.toDp() } - 8.dp)
                BubbleText(localizedString(textRes), Modifier.widthIn(max = 230.dp), TextAlign.Center)
            }
        }
    }
}

@Composable
fun BubbleNotch(offset: Dp) {
    // A 16×8dp triangle filled with the outline colour, its tip at the top centre.
    Box(
        Modifier
            .padding(start = offset.coerceAtLeast(0.dp))
            .size(16.dp, 8.dp)
            .drawBehind {
                val path = Path()
                path.moveTo(0f, size.height)
                path.lineTo(size.width / 2f, 0f)
                path.lineTo(size.width, size.height)
                path.close()
                drawPath(path, BubbleLine)
            }
    )
}

/**
 * When enabled, set runs on every position change with the root bounds. When disabled, nothing is
 * reported.
 */
fun Modifier.tryOutAnchor(enabled: Boolean, set: (Rect) -> Unit): Modifier = composed {
    if (enabled) {
        Modifier.onGloballyPositioned { set(it.boundsInRoot()) }
    } else {
        Modifier
    }
}

/**
 * Strokes a rounded outline grown by spread on every side, with the corner radius grown by the
 * same amount so the curve stays concentric. For example, a 100×40 area with spread 4 gives a
 * 108×48 outline starting at (−4, −4).
 */
fun DrawScope.drawBubbleShadow(cornerRadius: Float, spread: Float, strokeWidth: Float, color: Color) {
    drawRoundRect(
        color,
        topLeft = Offset(-spread, -spread),
        size = Size(size.width + 2 * spread, size.height + 2 * spread),
        cornerRadius = CornerRadius(cornerRadius + spread, cornerRadius + spread),
        style = Stroke(strokeWidth),
    )
}

@Composable
fun localizedString(id: Int): String {
    val prefs: AppPrefs by florisPreferenceModel()
    val language by prefs.advanced.settingsLanguage.observeAsState()
    val context = LocalContext.current
    // Resolve the string in the app's chosen language rather than the system one.
    val localizedContext = remember(context, language) {
        val configuration = Configuration(context.resources.configuration)
        val tag = if (language == "auto") {
            LanguageTag.system()
        } else {
            LanguageTag.fromTag(language)
        }
        configuration.setLocale(tag.locale)
        context.createConfigurationContext(configuration)
    }
    return localizedContext.getString(id)
}
