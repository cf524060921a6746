/*
 * Renders the keyboard's voice-typing bar in Compose and turns each finished recording into text
 * committed to the editor. voiceTypingBar reads the view model's recording, transcribing and error
 * flags and picks one of five views: a banner strip, a loading bar, an error row, a result bar or
 * the live recording row. While the keyboard is outside the common mode, it keeps showing the last
 * of these. Every stop request goes through stopAndTranscribe: the send button, the
 * maximum-duration tick, the view model's stop callback and the error retry. stopAndTranscribe
 * hands the text to onTranscriptReady, which spaces it with transcriptWithSpacing or
 * formatTranscript, commits it and records where it went so a single retry can replace it.
 * Failures go through handleTranscriptionError, which either raises the upgrade banner or flags an
 * error. bannerStrip and voiceBanner measure their texts to decide whether the call to action fits
 * beside them.
 */
@file:JvmName("VoiceBarComposables")

package app.voice

import com.syrono.ai.keyboard.lib.compose.stringRes
import android.content.Context
import android.os.SystemClock
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import app.ui.compose.ApiErrorType
import app.ui.compose.toErrorType
import editor.EditorSession as AbstractEditorInstance
import editor.KeyboardTextEditor as EditorInstance
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing as KeyboardSizes
import app.currency.MicUpgradeState as VoiceBannerType
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.ime.ImeUiSubType as CommonSubState
import overlay.InputMode
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel as appPreferenceModel
import app.locale.rememberLocalizedContext as localizedContext
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme as KeyboardTheme
import app.tips.TryOutState
import app.tryout.TryOutStep
import app.tryout.tryOutGlow
import app.tryout.tryOutPulse
import ui.Toasts
import app.ui.accentColor
import app.ui.contentColorOn
import app.ui.text.statusTextStyle
import com.syrono.ai.keyboard.app.subscription.VoiceFreeLimitExceeded
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Floor for every bar in this file; voiceBarHeight returns the larger of this and the smartbar
 * height, so bars never shrink below 64 dp.
 */
private val VoiceBarMinHeight = 64.dp

/**
 * Fill used for the upgrade call to action and the badge on the banner icon; PremiumAmberInk below
 * is the text and icon colour drawn on top of it.
 */
private val PremiumAmber = Color(0xFFF5B400)

private val PremiumAmberInk = Color(0xFF1A1200)

/**
 * The banner paddings, sizes and gaps from here to CtaBelowGap serve two purposes: voiceBanner
 * lays out its Row with them, and it also subtracts them in its ctaBelow measurement. Both uses
 * must change together, or the fit check measures a width different from the one actually drawn.
 */
private val BannerStartPadding = 14.dp

private val BannerEndPadding = 6.dp

private val BannerIconSize = 32.dp

/**
 * The close button takes the icon's size, so the measurement subtracts BannerIconSize and
 * BannerCloseSize as two equal slots.
 */
private val BannerCloseSize = BannerIconSize

private val BannerSpacing = 11.dp

private val CtaHorizontalPadding = 15.dp

/**
 * The upgrade button is never narrower than this, both in upgradeCta's defaultMinSize and in the
 * ctaWidth floor of the measurement.
 */
private val CtaUpgradeMinWidth = 122.dp

/**
 * Minimum touch size for the call to action. The measurement uses it as the button's floor width
 * when the button sits beside the text, and as its height when the button moves below.
 */
private val CtaTouchTarget = 48.dp

private val BannerVerticalPadding = 8.dp

/**
 * Gap inserted between the body text and the call to action only when ctaBelow is true; the height
 * check adds it as well.
 */
private val CtaBelowGap = 4.dp

// Capitalized first words that are lowercased again when the transcript continues a sentence.
private val LOWERCASED_MID_SENTENCE = setOf(
    "about", "after", "again", "all", "already", "also", "although", "an", "and", "any", "are", "as", "at", "be",
    "because", "been", "before", "both", "but", "by", "can", "could", "did", "do", "does", "each", "even", "every",
    "for", "from", "had", "has", "have", "he", "her", "here", "his", "how", "if", "in", "into", "is", "it", "its",
    "just", "maybe", "more", "most", "my", "no", "nor", "not", "now", "of", "on", "only", "or", "our", "perhaps",
    "please", "really", "she", "should", "since", "so", "some", "still", "than", "thank", "thanks", "that", "the",
    "their", "them", "then", "there", "these", "they", "this", "those", "though", "to", "today", "tomorrow", "too",
    "unless", "until", "very", "was", "we", "were", "what", "when", "where", "which", "while", "who", "why", "with",
    "without", "would", "yes", "yesterday", "yet", "you", "your",
)

/**
 * Code points that count as punctuation when they are the first thing after the cursor;
 * formatTranscript then strips the transcript's own trailing marks. The sets are stored as Int
 * code points, and the checks compare them with Char.code.
 */
private val PUNCTUATION_AFTER =
    ".,!?;:\u2026\u060c\u061f\u06d4\u0964\u0965\u3002\u3001\uff0c\uff01\uff1f\uff1b\uff1a".codePoints().toArray().toSet()

/**
 * Statement-ending marks are always stripped from the transcript's end when punctuation follows
 * the cursor.
 */
private val STATEMENT_ENDERS = ".\u2026\u06d4\u0964\u0965\u3002".codePoints().toArray().toSet()

/**
 * Question and exclamation marks are stripped only when they equal the mark after the cursor. For
 * example, "Really?" before "?" becomes "Really", but before "." it stays "Really?".
 */
private val ASKING_MARKS = "?!\u061f\uff01\uff1f".codePoints().toArray().toSet()

/**
 * Clause marks are always stripped from the transcript's end when punctuation follows the cursor,
 * like STATEMENT_ENDERS.
 */
private val CLAUSE_MARKS = ",;:\u060c\u3001\uff0c\uff1b\uff1a".codePoints().toArray().toSet()

/**
 * When the character before the cursor is one of these openers, formatTranscript adds no leading
 * space.
 */
private val SPACELESS_OPENERS = "([{\u201c\u2018\u00ab\u00bf\u00a1\u201e".codePoints().toArray().toSet()

/**
 * When the character after the cursor is one of these closers, formatTranscript adds no trailing
 * space.
 */
private val SPACELESS_CLOSERS =
    ".,!?;:)]}\u201d\u2019\u00bb\u060c\u061f\u06d4\u0964\u0965".codePoints().toArray().toSet()

/**
 * Straight quote code points. They look the same whether they open or close a quotation, so
 * formatTranscript decides which they are from the whitespace around them.
 */
private val STRAIGHT_QUOTES = setOf(34, 39)

/**
 * Each call site gets its own Animatable. The alpha starts at 0 only if fadeFlag[0] was true when
 * that site first composed, and LaunchedEffect(Unit) animates it to 1 once. The flag lives in a
 * shared array so voiceTypingBar can set it without triggering recomposition; the RESULT branch
 * sets it, so bars composed after a result fade in, while those composed before appear at full
 * alpha.
 */
@Composable
fun animatedAlphaModifier(
    fadeFlag: BooleanArray,
): Modifier {
    // The flag is read only when remember first runs, so setting it later has no effect on a bar
    // already on screen.
    val alpha = remember { Animatable(if (fadeFlag[0]) 0f else 1f) }
    LaunchedEffect(Unit) {
        alpha.animateTo(1f)
    }
    // Reading the alpha inside the graphicsLayer block applies it in the layer phase, so animation
    // frames do not recompose the bar.
    return Modifier.graphicsLayer { this.alpha = alpha.value }
}

/**
 * For example, a 48 dp smartbar gives 64 dp, and a 72 dp smartbar gives 72 dp.
 */
@Composable
fun voiceBarHeight(): Dp {
    val defaultHeight = KeyboardSizes.smartbarHeight
    return maxOf(defaultHeight, VoiceBarMinHeight)
}

/**
 * Builds the status flags from whether the result is blank (whitespace-only counts as blank) and
 * whether it comes from a retry. A fresh blank result is the only input that yields (false, true,
 * false). A corrected result always keeps the first flag true and the second false, so a blank
 * retry is handled differently from a blank first attempt.
 */
fun transcriptSpacing(
    result: String,
    corrected: Boolean,
): TranscriptStatus {
    if (corrected) {
        return TranscriptStatus(true, false, !result.isBlank())
    }
    if (result.isBlank()) {
        return TranscriptStatus(false, true, false)
    }
    return TranscriptStatus(true, false, true)
}

/**
 * Pill-shaped call to action. The upgrade variant uses the amber fill, dark ink and a 122 dp
 * minimum width; the other variant uses the accent colour with contentColorOn for the text. A tap
 * passes isUpgrade to the keyboard manager's onVoiceBannerAction.
 */
@Composable
private fun upgradeCta(
    isUpgrade: Boolean,
    keyboardManager: Lazy<KeyboardManager>,
    isMicPermission: Boolean,
    label: String,
) {
    val background = if (isUpgrade) PremiumAmber else accentColor()
    Box(
        modifier = Modifier
            .minimumInteractiveComponentSize()
            .defaultMinSize(minWidth = if (isUpgrade) CtaUpgradeMinWidth else 0.dp)
            .clip(CircleShape)
            .background(background)
            .clickable(role = Role.Button) {
                // The Lazy keyboard manager is resolved only when the button is tapped, not during
                // composition.
                keyboardManager.value.onVoiceBannerAction(isUpgrade)
            }
            .padding(horizontal = CtaHorizontalPadding, vertical = 9.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The label is 13 sp, bold and single-line. This must stay the same as the style
        // voiceBanner merges when it measures ctaTextWidth, or the fit check will be wrong.
        Text(
            text = label,
            color = if (isUpgrade) PremiumAmberInk else contentColorOn(background),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Lays out the banner: a mic icon (with a premium badge in the upgrade case), the heading and body
 * texts, the call to action and a close button. ctaBelow is recomputed only when the width,
 * height, density, text style, strings or variant change.
 */
@Composable
private fun BoxWithConstraintsScope.voiceBanner(
    density: Density,
    baseStyle: TextStyle,
    heading: String,
    body: String,
    ctaLabel: String,
    isUpgrade: Boolean,
    modifier: Modifier,
    background: Color,
    textMeasurer: TextMeasurer,
    keyboardManager: Lazy<KeyboardManager>,
    isMicPermission: Boolean,
    contentColor: Color,
    badgeRingColor: Color,
) {
    val width = maxWidth
    // When the parent gives no height bound, the height becomes Infinity. The height check below
    // is then skipped, and any overflow moves the call to action below the texts.
    val height = if (constraints.hasBoundedHeight) maxHeight else Dp.Infinity
    // Moves the call to action below the texts when they do not fit beside it and there is room for it.
    val ctaBelow = remember(width, height, density, baseStyle, heading, body, ctaLabel, isUpgrade) {
        // Measures the label with the same 13 sp bold style that upgradeCta draws, converted to
        // dp.
        val ctaTextWidth = with(density) {
            textMeasurer.measure(
                ctaLabel,
                baseStyle.merge(TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold)),
                maxLines = 1,
            ).size.width.toDp()
        }
        val headingStyle = TextStyle(fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold, lineHeight = 16.sp)
        val bodyStyle = TextStyle(fontSize = 11.5.sp, lineHeight = 14.sp)
        // Example: a 60 dp label gives 15 × 2 + 60 = 90 dp. The upgrade floor is max(48, 122) =
        // 122 dp, so the upgrade button is 122 dp wide and the other variant is 90 dp.
        val ctaWidth = maxOf(
            CtaHorizontalPadding * 2 + ctaTextWidth,
            maxOf(CtaTouchTarget, if (isUpgrade) CtaUpgradeMinWidth else 0.dp),
        )
        val ctaSlot = ctaWidth + BannerSpacing
        // The Row has four children and therefore three spacedBy gaps: ctaSlot carries one and
        // BannerSpacing * 2 covers the other two. With a 360 dp width and a 122 dp button, the
        // text gets 360 − 14 − 6 − 32 − 32 − 22 − 133 = 121 dp.
        val textWidthBeside = width - BannerStartPadding - BannerEndPadding - BannerIconSize - BannerCloseSize -
            BannerSpacing * 2 - ctaSlot
        // measureBannerText allows at most two lines, so hasVisualOverflow here means the text
        // needs more than two lines at that width. The button stays beside the texts only when
        // neither the heading nor the body overflows.
        if (!measureBannerText(textMeasurer, baseStyle, density, heading, headingStyle, textWidthBeside).hasVisualOverflow &&
            !measureBannerText(textMeasurer, baseStyle, density, body, bodyStyle, textWidthBeside).hasVisualOverflow
        ) {
            false
        } else if (height == Dp.Infinity) {
            true
        } else {
            // With the button moved into the Column, the Row has three children and two gaps; the
            // "- 0.dp" stands where the button slot was subtracted.
            val textWidthBelow = width - BannerStartPadding - BannerEndPadding - BannerIconSize - BannerCloseSize -
                BannerSpacing * 2 - 0.dp
            // The heading's measured height plus the 3 dp Spacer that the Column puts between
            // heading and body.
            val headingHeight = with(density) {
                measureBannerText(textMeasurer, baseStyle, density, heading, headingStyle, textWidthBelow).size.height.toDp()
            } + 3.dp
            val textHeight = with(density) {
                measureBannerText(textMeasurer, baseStyle, density, body, bodyStyle, textWidthBelow).size.height.toDp()
            } + headingHeight
            // The button moves below only if the paddings (16 dp), both texts, the 4 dp gap and a
            // 48 dp touch target all fit in the available height. Otherwise it stays beside the
            // texts, which then ellipsize at two lines.
            BannerVerticalPadding * 2 + textHeight + CtaBelowGap + CtaTouchTarget <= height
        }
    }
    // Kept as a lambda so the same button can be placed either inside the Column or as a Row
    // child, depending on ctaBelow.
    val cta: @Composable () -> Unit = {
        upgradeCta(isUpgrade, keyboardManager, isMicPermission, ctaLabel)
    }
    // The caller's modifier (the fade alpha from bannerStrip) is applied after the size
    // constraints and before the background, so the fade covers the background and everything
    // inside.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = voiceBarHeight())
            .then(modifier)
            .background(background)
            .padding(
                start = BannerStartPadding,
                top = BannerVerticalPadding,
                end = BannerEndPadding,
                bottom = BannerVerticalPadding,
            ),
        horizontalArrangement = Arrangement.spacedBy(BannerSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed-size box so the badge can overhang its corner without changing the Row's
        // measured slot.
        Box(modifier = Modifier.size(BannerIconSize)) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(contentColor.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_keyboard_voice),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = contentColor.copy(alpha = 0.55f),
                )
            }
            // The badge is offset 5 dp past the icon's corner. It draws an outer disc in
            // badgeRingColor, pads it by 2 dp and draws the amber disc inside, so a ring of bar
            // colour separates the badge from the icon.
            if (isUpgrade) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(5.dp, 5.dp)
                        .size(19.dp)
                        .clip(CircleShape)
                        .background(badgeRingColor)
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(PremiumAmber),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.WorkspacePremium,
                        contentDescription = null,
                        modifier = Modifier.size(9.dp),
                        tint = PremiumAmberInk,
                    )
                }
            }
        }
        // Weight 1 gives the texts whatever width the fixed slots leave, which is the width the
        // measurement above assumes.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The size, weight and line height here must match headingStyle in the measurement,
            // and maxLines 2 matches measureBannerText's limit.
            Text(
                text = heading,
                color = contentColor,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(3.dp))
            // The body text must match bodyStyle in the measurement, in the same way as the
            // heading.
            Text(
                text = body,
                color = contentColor.copy(alpha = 0.6f),
                fontSize = 11.5.sp,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (ctaBelow) {
                Spacer(modifier = Modifier.height(CtaBelowGap))
                cta()
            }
        }
        if (!ctaBelow) {
            cta()
        }
        // Dismissal passes the same isUpgrade flag, so the keyboard manager can tell which banner
        // was closed.
        IconButton(
            onClick = { keyboardManager.value.dismissVoiceBanner(isUpgrade) },
            modifier = Modifier.size(BannerCloseSize),
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = contentColor,
            )
        }
    }
}

/**
 * Shows the failure message. recordingStopped takes priority over NoInternet, and any other type
 * gets the generic text.
 */
@Composable
fun errorContent(
    errorType: ApiErrorType,
    context: Context,
    modifier: Modifier,
    onRetry: (() -> Unit)?,
    onDismiss: () -> Unit,
    isCopyAction: Boolean,
    recordingStopped: Boolean,
) {
    val keyboardManager = context.keyboardManager()
    val message = if (recordingStopped) {
        stringRes(R.string.voice_recording_stopped_retry)
    } else if (errorType == ApiErrorType.NoInternet) {
        stringRes(R.string.oops_internet_connection_lost)
    } else {
        stringRes(R.string.oops_something_went_wrong)
    }
    // With a retry action, the actions row is shown and returns early, so the 5 s auto-dismiss only runs
    // for the message-only row.
    if (onRetry != null) {
        recordingActions(
            text = message,
            onAction = onRetry,
            isCopy = isCopyAction,
            onDelete = {
                onDismiss()
                keyboardManager.value.activeState.imeUiMode = InputMode.TEXT
            },
            modifier = modifier,
        )
        return
    }
    // The delay restarts only when this message-only row enters composition again; after 5000 ms
    // the keyboard manager's onBack runs.
    LaunchedEffect(Unit) {
        delay(5000)
        keyboardManager.value.onBack()
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = voiceBarHeight())
            .snyggBackground(KeyboardTheme.style.get("smartbar-extended-actions-row"))
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = message,
            color = Color.Red.copy(alpha = 0.9f),
            style = statusTextStyle(),
        )
    }
}

/**
 * Loading row with a back button and a pill that animates while transcription runs. The sweep
 * tints the pill from the left edge to width × sweep over 1600 ms and restarts; the dots cycle
 * every 1200 ms.
 */
@Composable
fun loadingBar(
    keyboardManager: KeyboardManager,
    statusRes: Int,
    modifier: Modifier,
    onBack: () -> Unit,
) {
    val contentColor = KeyboardTheme.style.get("smartbar-candidate-word").foreground
        .solidColor(KeyboardTheme.fallbackContentColor)
    val accent = accentColor()
    val transition = rememberInfiniteTransition(label = "loaderAnimation")
    val sweep = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1600, easing = FastOutSlowInEasing),
            RepeatMode.Restart,
        ),
        label = "loaderSweep",
    )
    val dots = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1200, easing = LinearEasing),
            RepeatMode.Restart,
        ),
        label = "loaderDots",
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = voiceBarHeight())
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .clickable {
                    // The back tap runs the caller's onBack (cancelling the transcription) before
                    // switching the keyboard to text mode.
                    onBack()
                    keyboardManager.activeState.imeUiMode = InputMode.TEXT
                },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = stringRes(R.string.go_back),
                modifier = Modifier.size(20.dp),
                tint = contentColor,
            )
        }
        Row(
            modifier = Modifier
                .weight(1f)
                .height(38.dp)
                .clip(CircleShape)
                .background(contentColor.copy(alpha = 0.1f))
                .drawBehind {
                    // The sweep is read inside drawBehind, so each frame only redraws; the pill's
                    // CircleShape clip rounds the tinted rectangle's ends.
                    drawRect(
                        color = accent.copy(alpha = 0.15f),
                        size = Size(size.width * sweep.value, size.height),
                    )
                }
                .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Rounded.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = lerp(accent, contentColor, 0.5f),
            )
            Text(
                text = stringRes(statusRes).trimEnd('\u2026', '.', ' '),
                modifier = Modifier.weight(1f, fill = false),
                color = contentColor,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                for (index in 0 until 3) {
                    Box(
                        modifier = Modifier
                            .size(4.dp)
                            .drawBehind {
                                // The dot index is floor(dots × 3), so each dot is bright for
                                // about 400 ms: 0 until one third, 1 until two thirds, then 2.
                                val active = (dots.value * 3).toInt() == index
                                drawCircle(contentColor.copy(alpha = if (active) 1f else 0.35f))
                            },
                    )
                }
            }
        }
    }
}

/**
 * Bar shown after a transcript was inserted, offering back, one retry and a new recording.
 */
@Composable
fun resultBar(
    onBack: () -> Unit,
    onMic: () -> Unit,
    onRetry: () -> Unit,
    retryCount: Int,
) {
    val contentColor = KeyboardTheme.style.get("smartbar-candidate-word").foreground.solidColor(Color.White)
    // Retry is offered only while retryCount is 0; voiceTypingBar increments it on retry and
    // resets it to 0 when a new recording starts from this bar.
    val canRetry = retryCount < 1
    // The state starts at false with target true, so AnimatedVisibility plays the fade and
    // half-height slide on first composition.
    val visibleState = remember {
        MutableTransitionState(false).apply { targetState = true }
    }
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(tween(220)) + slideInVertically(tween(220)) { it / 2 },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = voiceBarHeight())
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = stringRes(R.string.go_back),
                    tint = contentColor,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            if (canRetry) {
                IconButton(onClick = onRetry) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_refresh),
                        contentDescription = stringRes(R.string.retry),
                        tint = contentColor,
                    )
                }
            }
            IconButton(onClick = onMic) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_keyboard_voice),
                    contentDescription = null,
                    tint = contentColor,
                )
            }
        }
    }
}

/**
 * Error row with a delete button, the message and one action button. isCopy switches the action's
 * icon and label between copy and retry, but both variants call the same onAction.
 */
@Composable
fun recordingActions(
    text: String,
    onAction: () -> Unit,
    isCopy: Boolean,
    onDelete: () -> Unit,
    modifier: Modifier,
) {
    val contentColor = KeyboardTheme.style.get("smartbar-candidate-word").foreground
        .solidColor(KeyboardTheme.fallbackContentColor)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = voiceBarHeight())
            .snyggBackground(KeyboardTheme.style.get("smartbar-extended-actions-row"))
            .padding(horizontal = 8.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(contentColor.copy(alpha = 0.1f))
                .clickable { onDelete() },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_delete_outline),
                contentDescription = stringRes(R.string.cd_delete_recording),
                modifier = Modifier.size(18.dp),
                tint = Color(0xFFEB5757),
            )
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = Color.Red.copy(alpha = 0.9f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = statusTextStyle(),
        )
        actionButton(
            iconRes = if (isCopy) R.drawable.ic_content_copy else R.drawable.ic_refresh,
            label = stringRes(if (isCopy) R.string.quick_action__clipboard_copy else R.string.retry),
            contentColor = contentColor,
            containerColor = contentColor.copy(alpha = 0.12f),
            enabled = true,
            onClick = onAction,
        )
    }
}

/**
 * Pill-shaped button: RoundedCornerShape(50) rounds the corners by half the height. When enabled
 * is false the click is ignored but the button is still drawn.
 */
@Composable
fun actionButton(
    iconRes: Int,
    label: String,
    contentColor: Color,
    containerColor: Color,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(containerColor)
            .clickable(enabled = enabled, role = Role.Button) { onClick() }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = contentColor,
        )
        Text(
            text = label,
            color = contentColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Picks the colours and strings for the banner, then measures inside BoxWithConstraints so
 * voiceBanner can read the available size.
 */
@Composable
fun bannerStrip(
    bannerType: VoiceBannerType,
    modifier: Modifier,
) {
    val keyboardManager = LocalContext.current.keyboardManager()
    val candidateStyle = KeyboardTheme.style.get("smartbar-candidate-word")
    val contentColor = candidateStyle.foreground.solidColor(KeyboardTheme.fallbackContentColor)
    val candidateBackground = candidateStyle.background.solidColor(Color.Transparent)
    // The default ring colour is the keyboard background, replaced below when it or the bar
    // background allows.
    var badgeRingColor = KeyboardTheme.style.get("keyboard").background.solidColor(Color.Transparent)
    // The badge ring matches the bar background; without an opaque one it contrasts with the text color.
    if (candidateBackground.alpha >= 1f) {
        badgeRingColor = candidateBackground
    } else if (!(badgeRingColor.alpha >= 1f)) {
        // Light text implies a dark theme, so the ring becomes dark grey; otherwise it becomes
        // white.
        badgeRingColor = if (contentColor.luminance() > 0.5f) Color(0xFF202124) else Color.White
    }
    // Three variants: UPGRADE, MIC_PERMISSION, and any other non-NONE value, which shows the "not
    // enabled" texts and an enable button.
    val isUpgrade = bannerType == VoiceBannerType.UPGRADE
    val isMicPermission = bannerType == VoiceBannerType.MIC_PERMISSION
    val heading = if (isUpgrade) {
        stringRes(R.string.voice_limit_banner_title)
    } else if (isMicPermission) {
        stringRes(R.string.wa_voice_perm_title)
    } else {
        stringRes(R.string.ai_voice_typing_not_enabled)
    }
    val body = if (isUpgrade) {
        stringRes(R.string.voice_limit_banner_subtitle)
    } else if (isMicPermission) {
        stringRes(R.string.mic_permission_denied_permanently)
    } else {
        stringRes(R.string.enable_ai_voice_typing_from_settings)
    }
    val ctaLabel = if (isUpgrade) {
        stringRes(R.string.voice_limit_banner_cta)
    } else if (isMicPermission) {
        stringRes(R.string.wa_voice_allow_mic)
    } else {
        stringRes(R.string.enable)
    }
    // The current LocalTextStyle is passed as the base style so measurements use the same font
    // family and settings that Text resolves.
    val textMeasurer = rememberTextMeasurer()
    val baseStyle = LocalTextStyle.current
    val density = LocalDensity.current
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        voiceBanner(
            density = density,
            baseStyle = baseStyle,
            heading = heading,
            body = body,
            ctaLabel = ctaLabel,
            isUpgrade = isUpgrade,
            modifier = modifier,
            background = candidateBackground,
            textMeasurer = textMeasurer,
            keyboardManager = keyboardManager,
            isMicPermission = isMicPermission,
            contentColor = contentColor,
            badgeRingColor = badgeRingColor,
        )
    }
}

/**
 * Lays out text at most two lines tall within maxWidth. The caller checks hasVisualOverflow to see
 * whether the text fits, and reads size.height for the vertical check.
 */
fun measureBannerText(
    textMeasurer: TextMeasurer,
    baseStyle: TextStyle,
    density: Density,
    text: String,
    style: TextStyle,
    maxWidth: Dp,
): TextLayoutResult {
    val mergedStyle = baseStyle.merge(style)
    // voiceBanner's subtraction can give a zero or negative width on narrow screens; it is clamped
    // to 1 px so Constraints always gets a positive bound. The text then reports overflow instead
    // of failing.
    val maxWidthPx = with(density) { maxWidth.roundToPx() }
    return textMeasurer.measure(
        text,
        mergedStyle,
        maxLines = 2,
        constraints = Constraints(maxWidth = if (maxWidthPx < 1) 1 else maxWidthPx),
    )
}

/**
 * Top-level voice bar. It runs the recording lifecycle effects, derives which view to show, and
 * wires the bar's buttons into stopAndTranscribe, startRecording and the view model.
 */
@Composable
fun voiceTypingBar(
    tipController: VoiceTipController?,
    viewModel: VoiceRecordingViewModel = viewModel(),
) {
    val context = LocalContext.current
    val localizedContext = localizedContext()
    val editorInstance = context.editorInstance()
    val keyboardManager = context.keyboardManager()
    val prefs by appPreferenceModel()
    // Collecting activeState recomposes the bar on every mode change, which drives the freeze
    // logic and onVisibilityChanged.
    val isCommonMode = keyboardManager.value.activeState.collectAsState().value.imeUiMode == InputMode.COMMON
    val bannerType = keyboardManager.value.voiceBannerType
    // While the keyboard is in another mode, the last shown banner and bar state stay frozen.
    val shownBanner = remember { mutableStateOf(bannerType) }
    if (isCommonMode) {
        shownBanner.value = bannerType
    }
    // A single flag array shared by every animatedAlphaModifier call in this composable.
    val fadeFlag = remember { booleanArrayOf(false) }
    // A banner takes over the whole bar and returns before any recording effect is set up, so no
    // recording starts while a banner is shown.
    if (shownBanner.value != VoiceBannerType.NONE) {
        bannerStrip(shownBanner.value, animatedAlphaModifier(fadeFlag))
        return
    }
    val contentColor = KeyboardTheme.style.get("smartbar-candidate-word").foreground
        .solidColor(KeyboardTheme.fallbackContentColor)
    val isRecording = viewModel.isRecording()
    val isTranscribing = viewModel.isTranscribing()
    val recordingSeconds = viewModel.recordingSeconds()
    // Holds the string resource shown in the loading bar; stopAndTranscribe and retry reset it to
    // the transcribing message.
    val statusMessage = remember { mutableIntStateOf(R.string.transcribing) }
    VoiceTipEffects()
    val hasError = remember { mutableStateOf(false) }
    // Seeded from the view model's last error only if it still reports an error; otherwise
    // Unknown. It is remembered, so this read happens once per composition lifetime.
    val errorType = remember {
        val pendingError = viewModel.lastError()?.takeIf { viewModel.hasError() }
        mutableStateOf(pendingError?.errorType ?: ApiErrorType.Unknown)
    }
    val showResult = remember { mutableStateOf(false) }
    val transcript = remember { mutableStateOf("") }
    // insertedAt and transcript record where and what was last committed, so the result bar's
    // retry can select and delete exactly that text.
    val insertedAt = remember { mutableStateOf<Int?>(null) }
    val retryCount = remember { mutableIntStateOf(0) }
    val view = LocalView.current
    // Keeps the screen on while recording or transcribing. onDispose clears the flag whenever the
    // keys change and when the bar leaves composition, so the effect body must set it again each
    // time.
    DisposableEffect(isRecording, isTranscribing) {
        view.keepScreenOn = isRecording || isTranscribing
        onDispose { view.keepScreenOn = false }
    }
    DisposableEffect(Unit) {
        onDispose { viewModel.onBarDisposed() }
    }
    // A non-null restored status means the bar was recreated while a result was pending. The
    // loading bar then shows at first, no new recording starts, and restoredCursor is left null.
    val restoredStatus = remember { viewModel.restoredStatusMessage() }
    val showLoading = remember { mutableStateOf(restoredStatus != null || viewModel.isTranscribing()) }
    val initialStatus = remember { restoredStatus ?: viewModel.statusMessageRes() }
    // Taken only when no status was restored; it is used to put the cursor back before committing
    // a pending result and when cancelling.
    val restoredCursor = remember {
        if (restoredStatus == null) viewModel.restoredCursorOffset() else null
    }
    // Runs when transcription ends, but only if loading was shown from the start. showLoading is
    // set to false before takePendingResult, so the pending result is taken at most once.
    LaunchedEffect(isTranscribing) {
        if (isTranscribing || !showLoading.value) return@LaunchedEffect
        showLoading.value = false
        viewModel.takePendingResult(
            initialStatus,
            { text ->
                if (restoredCursor != null) {
                    editorInstance.value.setSelectionRange(restoredCursor, restoredCursor)
                }
                editorInstance.value.commitText(text)
            },
            { error -> handleTranscriptionError(errorType, hasError, editorInstance, prefs, keyboardManager, error) },
        )
    }
    LaunchedEffect(isCommonMode) {
        viewModel.onVisibilityChanged(isCommonMode)
    }
    // SideEffect runs after every successful composition, so the stop callback is registered again
    // each time and always captures the current state holders.
    SideEffect {
        viewModel.setOnStopRequested {
            stopAndTranscribe(
                keyboardManager, editorInstance, context, localizedContext, viewModel, statusMessage,
                insertedAt, transcript, showResult, errorType, hasError, prefs,
            )
        }
    }
    // Restarts on every seconds tick while recording and runs RecordingPhaseJob in this effect's
    // coroutine scope.
    LaunchedEffect(recordingSeconds, isRecording) {
        if (isRecording) {
            RecordingPhaseJob(isRecording, recordingSeconds)(this)
        }
    }
    DisposableEffect(Unit) {
        onDispose { TryOutState.onVoiceBarDisposed() }
    }
    // Checks the maximum duration on each tick. stopAndTranscribe ignores the call once
    // transcription has started, so repeated ticks do nothing further.
    LaunchedEffect(recordingSeconds, isRecording) {
        if (isRecording && viewModel.hasReachedMaxDuration(recordingSeconds)) {
            stopAndTranscribe(
                keyboardManager, editorInstance, context, localizedContext, viewModel, statusMessage,
                insertedAt, transcript, showResult, errorType, hasError, prefs,
            )
        }
    }
    // Starts recording once on entry, unless a pending result was restored or a recording is
    // already running.
    LaunchedEffect(Unit) {
        if (restoredStatus == null && !viewModel.isRecording()) {
            startRecording(context, prefs, keyboardManager, viewModel)
        }
    }
    // Precedence: transcribing, then any error (local or from the view model), then result, then
    // recording. For example, with no errors and showResult true, the state is RESULT.
    val barState = if (isTranscribing) {
        VoiceBarState.LOADING
    } else if (!hasError.value && !viewModel.hasError()) {
        if (showResult.value) VoiceBarState.RESULT else VoiceBarState.RECORDING
    } else {
        VoiceBarState.ERROR
    }
    // The shown copies below are refreshed only in the common mode, so while the keyboard shows
    // something else the bar keeps its last state, error type, interrupted flag and copy option.
    val shownState = remember { mutableStateOf(barState) }
    if (isCommonMode) {
        shownState.value = barState
    }
    val shownHasVmError = remember { mutableStateOf(false) }
    if (isCommonMode) {
        shownHasVmError.value = viewModel.hasError()
    }
    val shownErrorType = remember { mutableStateOf(errorType.value) }
    val shownInterrupted = remember { mutableStateOf(false) }
    if (isCommonMode && viewModel.hasError()) {
        val error = viewModel.lastError()
        if (error != null) {
            shownErrorType.value = error.errorType
            shownInterrupted.value = error.wasInterrupted
        }
    }
    val shownCanCopy = remember { mutableStateOf(false) }
    if (isCommonMode && viewModel.hasError()) {
        shownCanCopy.value = viewModel.hasTranscriptToCopy()
    }
    // Branches on the frozen state, not on barState, so a state change made outside the common
    // mode appears only when the keyboard returns to it.
    when (shownState.value) {
        VoiceBarState.LOADING -> {
            loadingBar(
                keyboardManager = keyboardManager.value,
                statusRes = statusMessage.intValue,
                modifier = animatedAlphaModifier(fadeFlag),
                onBack = { viewModel.cancelTranscription(restoredCursor) },
            )
        }
        VoiceBarState.ERROR -> {
            // The view model's error type wins when the shown state came from a view model error;
            // otherwise the local errorType set by handleTranscriptionError is used.
            val shownType = if (shownHasVmError.value) shownErrorType.value else errorType.value
            val modifier = animatedAlphaModifier(fadeFlag)
            // Retry is offered only for view model errors. It clears the local flag and runs
            // stopAndTranscribe again. Local errors get no retry, so errorContent falls through to
            // the 5 s auto-dismiss.
            val onRetry: (() -> Unit)? = if (shownHasVmError.value) {
                {
                    hasError.value = false
                    stopAndTranscribe(
                        keyboardManager, editorInstance, context, localizedContext, viewModel, statusMessage,
                        insertedAt, transcript, showResult, errorType, hasError, prefs,
                    )
                }
            } else {
                null
            }
            errorContent(
                errorType = shownType,
                context = context,
                modifier = modifier,
                onRetry = onRetry,
                onDismiss = { viewModel.clearError() },
                isCopyAction = shownCanCopy.value,
                recordingStopped = shownHasVmError.value && shownInterrupted.value,
            )
        }
        VoiceBarState.RESULT -> {
            // Arms the fade so any bar composed after this result fades in. Setting it in
            // SideEffect keeps it out of the composition itself.
            SideEffect { fadeFlag[0] = true }
            resultBar(
                onBack = {
                    showResult.value = false
                    keyboardManager.value.activeState.imeUiMode = InputMode.TEXT
                },
                onMic = {
                    showResult.value = false
                    retryCount.intValue = 0
                    startRecording(context, prefs, keyboardManager, viewModel)
                },
                onRetry = {
                    retryCount.intValue += 1
                    statusMessage.intValue = R.string.transcribing
                    viewModel.retranscribe(context) { text ->
                        // Replaces the transcript that was committed for this result instead of
                        // adding a second copy next to it.
                        val previousStart = insertedAt.value
                        // Example: " hello" committed at offset 10 selects 10 to 16, and
                        // committing "" deletes it. The stored transcript already includes the
                        // added spacing, so the selected length covers the spaces too.
                        if (previousStart != null && transcript.value.isNotEmpty()) {
                            editorInstance.value.setSelectionRange(
                                previousStart,
                                previousStart + transcript.value.length,
                            )
                            editorInstance.value.commitText("")
                        }
                        // The retried text goes through the corrected status, so a blank retry
                        // still yields the first flag true, unlike a blank first attempt.
                        onTranscriptReady(
                            editorInstance, insertedAt, transcript, viewModel, context, localizedContext,
                            text, transcriptSpacing(text, true),
                        )
                    }
                },
                retryCount = retryCount.intValue,
            )
        }
        else -> {
            // Starts at Long.MAX_VALUE, so until the effect stamps the entry time,
            // pressOutlastsAction sees a negative difference and rejects every press.
            val lastActionAt = remember { longArrayOf(Long.MAX_VALUE) }
            LaunchedEffect(Unit) {
                lastActionAt[0] = SystemClock.uptimeMillis()
            }
            // Each tracker records when a finger went down on its button; pressEventCollector
            // fills it through pointerInput.
            val deletePress = remember { PressTracker() }
            val sendPress = remember { PressTracker() }
            // The tip controller is told about recording starts only while the bar is visible in
            // the common mode.
            LaunchedEffect(isRecording) {
                if (isRecording && isCommonMode) {
                    tipController?.onRecordingStarted(viewModel, prefs)
                }
            }
            // During the try-out listening step the whole row pulses; at the send step only the
            // send button pulses and glows.
            val isListeningStep = TryOutState.isSessionActive && TryOutState.step == TryOutStep.LISTENING
            var rowModifier = Modifier
                .fillMaxWidth()
                .heightIn(min = voiceBarHeight())
                .then(animatedAlphaModifier(fadeFlag))
                .tryOutPulse(isListeningStep) {}
                .padding(horizontal = 8.dp, vertical = 10.dp)
            // Reports the row's position so the tip controller can anchor its tip to it.
            if (tipController != null) {
                rowModifier = rowModifier.onGloballyPositioned { tipController.onAnchorPositioned(it) }
            }
            Row(
                modifier = rowModifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(contentColor.copy(alpha = 0.1f))
                        .pointerInput(deletePress) { awaitPointerEventScope(pressEventCollector(deletePress)) }
                        .clickable {
                            // Delete cancels only while recording and after the press guard
                            // passes; the keyboard then returns to text input.
                            if (isRecording && pressOutlastsAction(lastActionAt, deletePress)) {
                                viewModel.cancelRecording()
                                keyboardManager.value.activeState.imeUiMode = InputMode.TEXT
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_delete_outline),
                        contentDescription = stringRes(R.string.cd_delete_recording),
                        modifier = Modifier.size(18.dp),
                        tint = Color(0xFFEB5757),
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(Color.Red.copy(alpha = 0.9f)),
                    )
                    // Formats the elapsed time as minutes and seconds, for example 75 gives
                    // "01:15". Minutes are not capped, so 6000 gives "100:00".
                    Text(
                        text = String.format(
                            Locale.getDefault(),
                            "%02d:%02d",
                            recordingSeconds / 60,
                            recordingSeconds % 60,
                        ),
                        color = contentColor,
                        fontSize = 13.sp,
                    )
                }
                Box(modifier = Modifier.weight(1f)) {
                    // Levels and scroll offset come from the view model on each recomposition;
                    // waveform animates between successive offsets.
                    waveform(viewModel.audioLevels(), viewModel.waveformOffset())
                }
                if (tipController != null) {
                    VoiceTipButton(tipController)
                }
                val accent = accentColor()
                val isSendStep = TryOutState.isSessionActive && TryOutState.step == TryOutStep.SEND
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .tryOutPulse(isSendStep) {}
                        .then(if (isSendStep) Modifier.tryOutGlow(accent) else Modifier)
                        .clip(CircleShape)
                        .background(accent)
                        .pointerInput(sendPress) { awaitPointerEventScope(pressEventCollector(sendPress)) }
                        .clickable {
                            // Send goes through the same press guard as delete, so a press started
                            // within 350 ms of the row appearing does not stop the recording.
                            if (pressOutlastsAction(lastActionAt, sendPress)) {
                                stopAndTranscribe(
                                    keyboardManager, editorInstance, context, localizedContext, viewModel,
                                    statusMessage, insertedAt, transcript, showResult, errorType, hasError, prefs,
                                )
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_send),
                        contentDescription = stringRes(R.string.cd_send_recording),
                        modifier = Modifier.size(20.dp),
                        tint = contentColorOn(accent),
                    )
                }
            }
        }
    }
}

/**
 * Resolves the editor content from the newest expected and the active content. It then adds
 * content.offset to the selection start to give the position stored as insertedAt, or returns null
 * when the selection is invalid.
 */
fun cursorOffset(
    editorInstance: Lazy<EditorInstance>,
): Int? {
    val editor = editorInstance.value
    val content = AbstractEditorInstance.resolveContent(editor.newestExpectedContent(), editor.activeContentFlow.value)
    if (content.selection.isValid) {
        val offset = content.offset
        return content.selection.start + offset
    }
    return null
}

/**
 * Decides what text to commit. In a try-out session it only adds a leading space when needed.
 * Otherwise, a non-empty selection is replaced by the raw transcript, and an empty selection goes
 * through formatTranscript with the text on each side of the cursor.
 */
fun transcriptWithSpacing(
    editorInstance: Lazy<EditorInstance>,
    transcript: String,
): String {
    if (TryOutState.isSessionActive) {
        val editor = editorInstance.value
        val content = AbstractEditorInstance.resolveContent(editor.newestExpectedContent(), editor.activeContentFlow.value)
        val beforeCursor: String
        // When text follows the cursor in a try-out session, the cursor moves to the end of the
        // content and the whole text counts as before-cursor, so the transcript is appended at the
        // end.
        if (content.textAfterSelection.length == 0) {
            beforeCursor = content.textBeforeSelection
        } else {
            val offset = content.offset
            val end = content.text.length + offset
            editorInstance.value.setSelectionRange(end, end)
            beforeCursor = content.text
        }
        // A single space is added only when both sides are non-empty and neither touches
        // whitespace; "Hi" followed by "there" gives " there".
        return if (transcript.isEmpty() ||
            beforeCursor.isEmpty() ||
            beforeCursor.last().isWhitespace() ||
            transcript.first().isWhitespace()
        ) {
            transcript
        } else {
            " $transcript"
        }
    }
    val editor = editorInstance.value
    val content = AbstractEditorInstance.resolveContent(editor.newestExpectedContent(), editor.activeContentFlow.value)
    return if (content.selectedText.length == 0) {
        formatTranscript(content.textBeforeSelection, content.textAfterSelection, transcript)
    } else {
        transcript
    }
}

/**
 * Shared by the first transcription and the retry. It records the cursor offset before committing,
 * so insertedAt points to where the committed text starts for a later replacement.
 */
private fun onTranscriptReady(
    editorInstance: Lazy<EditorInstance>,
    insertedAt: MutableState<Int?>,
    transcript: MutableState<String>,
    viewModel: VoiceRecordingViewModel,
    context: Context,
    localizedContext: Context,
    text: String,
    status: TranscriptStatus,
) {
    insertedAt.value = cursorOffset(editorInstance)
    if (status.copyToEditor) {
        val spaced = transcriptWithSpacing(editorInstance, text)
        editorInstance.value.commitText(spaced)
        transcript.value = spaced
    } else {
        // When nothing is copied, the stored transcript is cleared so a later retry has nothing to
        // select and delete.
        transcript.value = ""
    }
    if (status.isEmptyResult) {
        showHeardNothingToast(viewModel, context, localizedContext)
    }
}

/**
 * Returns the keyboard to text input only for a one-shot session still in the common mode's voice
 * sub-state; every other combination leaves the mode as it is.
 */
private fun exitVoiceModeIfNeeded(
    viewModel: VoiceRecordingViewModel,
    keyboardManager: Lazy<KeyboardManager>,
) {
    val isOneShot = viewModel.isOneShot()
    val mode = keyboardManager.value.activeState.imeUiMode
    val subState = keyboardManager.value.activeSubState
    if (isOneShot && mode == InputMode.COMMON && subState == CommonSubState.VOICE) {
        keyboardManager.value.activeState.imeUiMode = InputMode.TEXT
    }
}

/**
 * Any partial transcript is committed first. A free-limit error switches the bar to the upgrade
 * banner; any other error becomes a typed local error.
 */
private fun handleTranscriptionError(
    errorType: MutableState<ApiErrorType>,
    hasError: MutableState<Boolean>,
    editorInstance: Lazy<EditorInstance>,
    prefs: AppPrefs,
    keyboardManager: Lazy<KeyboardManager>,
    error: Exception,
    partialTranscript: String = "",
) {
    if (partialTranscript.length > 0) {
        editorInstance.value.commitText(partialTranscript)
    }
    if (error is VoiceFreeLimitExceeded) {
        if (!TryOutState.isSessionActive) {
            // The limit timestamp is written only outside try-out sessions, and a failure while
            // writing it does not stop the banner from showing.
            runCatching {
                prefs.internal.voiceFreeLimitReachedAt.set(System.currentTimeMillis(), true)
            }
        }
        Analytics.logEvent("voice_typing_upgrade_banner_shown", mapOf("type" to "free_limit_reached"))
        keyboardManager.value.voiceBannerType = VoiceBannerType.UPGRADE
        // Returns without setting hasError, so the upgrade banner replaces the bar instead of an
        // error row appearing.
        return
    }
    errorType.value = error.toErrorType()
    hasError.value = true
}

private fun showHeardNothingToast(
    viewModel: VoiceRecordingViewModel,
    context: Context,
    localizedContext: Context,
) {
    val isRecording = viewModel.isRecording()
    val isOneShot = viewModel.isOneShot()
    // The toast appears only when the recording has ended and the session is one-shot; any
    // exception from the string lookup or the toast is swallowed.
    if (!isRecording && isOneShot) {
        runCatching {
            val message = localizedContext.getString(R.string.voice_heard_nothing_toast)
            Toasts.showText(context, message, false)
        }
    }
}

/**
 * The single path from a stop request to a transcript. It acts only while recording and not yet
 * transcribing, so duplicate triggers from the send button, the max-duration tick, the stop
 * callback or the error retry do nothing once transcription has begun.
 */
private fun stopAndTranscribe(
    keyboardManager: Lazy<KeyboardManager>,
    editorInstance: Lazy<EditorInstance>,
    context: Context,
    localizedContext: Context,
    viewModel: VoiceRecordingViewModel,
    statusMessage: MutableIntState,
    insertedAt: MutableState<Int?>,
    transcript: MutableState<String>,
    showResult: MutableState<Boolean>,
    errorType: MutableState<ApiErrorType>,
    hasError: MutableState<Boolean>,
    prefs: AppPrefs,
) {
    val seconds = viewModel.recordingSeconds()
    if (viewModel.isRecording() && !viewModel.isTranscribing()) {
        val durationMs = viewModel.recordingDurationMs()
        // Clips under 300 ms are logged and discarded, and the keyboard returns to text input.
        // Try-out sessions skip this check so very short clips still get transcribed.
        if (durationMs < 300L && !TryOutState.isSessionActive) {
            Analytics.logEvent(
                "voice_clip_too_short",
                mapOf("audio_duration_sec" to seconds, "audio_duration_ms" to durationMs),
            )
            viewModel.discardRecording("too_short")
            keyboardManager.value.activeState.imeUiMode = InputMode.TEXT
            return
        }
        statusMessage.intValue = R.string.transcribing
        // The selected language preference is normalised by VoiceLanguages before it is handed to
        // the view model.
        val language = VoiceLanguages.normalizeLanguageCode(prefs.smartbar.voiceTypingSelectedLanguage.get())
        viewModel.transcribe(
            context,
            language,
            { text ->
                val status = transcriptSpacing(text, false)
                onTranscriptReady(
                    editorInstance, insertedAt, transcript, viewModel, context, localizedContext, text, status,
                )
                // The result bar appears only when the transcript was committed, so a blank first
                // attempt leaves the recording state in place.
                showResult.value = status.copyToEditor
            },
            { error -> handleTranscriptionError(errorType, hasError, editorInstance, prefs, keyboardManager, error) },
            { exitVoiceModeIfNeeded(viewModel, keyboardManager) },
        )
    }
}

/**
 * Returns true after raising the upgrade banner, so startRecording knows not to start a recording.
 */
private fun showUpgradeBannerIfLimited(
    context: Context,
    prefs: AppPrefs,
    keyboardManager: Lazy<KeyboardManager>,
): Boolean {
    if (!VoiceQuota.isFreeLimitReached(context, prefs)) {
        return false
    }
    Analytics.logEvent("voice_typing_upgrade_banner_shown", mapOf("type" to "free_limit_reached"))
    keyboardManager.value.voiceBannerType = VoiceBannerType.UPGRADE
    return true
}

// Ignores presses that began too soon after the recording bar appeared.
private fun pressOutlastsAction(
    lastActionAt: LongArray,
    press: PressTracker,
): Boolean {
    val since = lastActionAt[0]
    val now = SystemClock.uptimeMillis()
    val pressedAt = press.downAtMs
    // A press with no recorded down time counts from now. Example: the row appears at 1000 ms; a
    // press down at 1200 gives 200 < 350 and is ignored, while one at 1400 gives 400 and goes
    // through.
    return (pressedAt ?: now) - since >= 350L
}

/**
 * Draws the most recent audio levels as rounded vertical bars, newest at the right edge. It slides
 * them smoothly as scrollOffset grows.
 */
@Composable
fun waveform(
    audioLevels: List<Float>,
    scrollOffset: Int,
) {
    val contentColor = KeyboardTheme.style.get("smartbar-candidate-word").foreground.solidColor(Color.White)
    val scroll = animateIntAsState(
        targetValue = scrollOffset,
        animationSpec = tween(durationMillis = 200, easing = LinearEasing),
        label = "waveformScroll",
    )
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(38.dp)
            .clip(RoundedCornerShape(12.dp))
            .padding(horizontal = 4.dp),
    ) {
        val barWidth = 3.dp.toPx()
        val step = barWidth + 2.dp.toPx()
        // When scrollOffset jumps by one, the animated value lags, so shift starts at one step and
        // falls to 0 over 200 ms; the bars glide one step to the left.
        val shift = (scrollOffset - scroll.value) * step
        val centerY = size.height / 2
        // The extra bar fills the partial slot at the left edge.
        val visibleBars = (size.width / step).toInt() + 1
        audioLevels.takeLast(visibleBars).asReversed().forEachIndexed { index, level ->
            val x = size.width - index * step - barWidth / 2 + shift
            // Levels are clamped to the range 0 to 1 and never drawn shorter than the bar width,
            // so silence shows as a dot; level 0.5 on the 38 dp canvas is a 19 dp line.
            val barHeight = (level.coerceIn(0f, 1f) * size.height).coerceAtLeast(barWidth)
            drawLine(
                color = contentColor,
                start = Offset(x, centerY - barHeight / 2),
                end = Offset(x, centerY + barHeight / 2),
                strokeWidth = barWidth,
                cap = StrokeCap.Round,
            )
        }
    }
}

/**
 * Starts recording unless the free limit is reached, in which case the banner is shown instead. If
 * starting throws, the keyboard falls back to text input instead of staying on an idle voice bar.
 */
private fun startRecording(
    context: Context,
    prefs: AppPrefs,
    keyboardManager: Lazy<KeyboardManager>,
    viewModel: VoiceRecordingViewModel,
) {
    if (!showUpgradeBannerIfLimited(context, prefs, keyboardManager)) {
        Analytics.logEvent("clicked_whisper_voice_transcribe", null)
        runCatching {
            viewModel.startRecording(context)
        }.onFailure {
            keyboardManager.value.activeState.imeUiMode = InputMode.TEXT
        }
    }
}

// Scripts written without spaces between words.
private fun isSpacelessScript(codePoint: Int): Boolean {
    when (Character.UnicodeScript.of(codePoint)) {
        Character.UnicodeScript.HAN,
        Character.UnicodeScript.HIRAGANA,
        Character.UnicodeScript.KATAKANA,
        Character.UnicodeScript.THAI,
        Character.UnicodeScript.LAO,
        Character.UnicodeScript.KHMER,
        Character.UnicodeScript.MYANMAR,
        -> return true
        else -> {
            // The block check also catches CJK punctuation and fullwidth forms, which belong to no
            // script listed in the first branch.
            val block = Character.UnicodeBlock.of(codePoint)
            return block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block == Character.UnicodeBlock.KATAKANA
        }
    }
}

/**
 * Cleans a transcript for insertion at the cursor. It trims the text, drops trailing marks that
 * would duplicate punctuation after the cursor, lowercases a common first word when a sentence
 * continues, and adds spaces only where the surrounding text and script need them. Example: "Hi"
 * before, ", ok" after, and "  There. " give " there".
 */
fun formatTranscript(
    beforeCursor: String,
    afterCursor: String,
    transcript: String,
): String {
    var text = transcript.trim()
    // A blank transcript returns "" before any spacing is added, so nothing but an empty string is
    // committed.
    if (text.length == 0) {
        return text
    }
    val firstAfter = if (afterCursor.length == 0) null else Character.codePointAt(afterCursor, 0)
    // Punctuation already follows the cursor: drop the transcript's own trailing punctuation.
    if (firstAfter != null && firstAfter in PUNCTUATION_AFTER) {
        val nextMark = if (afterCursor.length == 0) null else Character.codePointAt(afterCursor, 0)
        // Example: "Hello there." before "," becomes "Hello there"; whitespace between marks is
        // dropped along with them.
        val stripped = text.dropLastWhile { ch ->
            ch.isWhitespace() ||
                ch.code in STATEMENT_ENDERS ||
                ch.code in CLAUSE_MARKS ||
                (ch.code in ASKING_MARKS && nextMark != null && ch.code == nextMark)
        }
        // If stripping would remove everything, as with a transcript of just ".", the original
        // text is kept.
        if (stripped.length > 0) {
            text = stripped
        }
    }
    // Continuing a sentence on the same line: lowercase a capitalized common first word.
    val lastNonSpace = beforeCursor.indexOfLast { !it.isWhitespace() }
    if (lastNonSpace >= 0) {
        val gap = beforeCursor.subSequence(lastNonSpace + 1, beforeCursor.length)
        // A newline between the last text and the cursor means a new line, so the capital is kept.
        if (!gap.contains('\n')) {
            val previous = beforeCursor[lastNonSpace]
            // Only a preceding letter, digit, comma or semicolon counts as mid-sentence; after "."
            // or "?" the capital stays.
            if (previous.isLetterOrDigit() || previous == ',' || previous == ';') {
                val firstWord = text.takeWhile { it.isLetter() }
                // The first word must be all letters, not run into a digit, start with exactly one
                // capital and be in the list. "The dog" after "and" becomes "the dog", "NASA" is
                // left as it is, and "I" stays because it is not in the list.
                if (firstWord.length != 0 &&
                    !(firstWord.length < text.length && text[firstWord.length].isLetterOrDigit()) &&
                    firstWord.first().isUpperCase() &&
                    firstWord.drop(1).none { it.isUpperCase() } &&
                    firstWord.lowercase(Locale.ROOT) in LOWERCASED_MID_SENTENCE
                ) {
                    text = firstWord.first().lowercaseChar() + text.substring(1)
                }
            }
        }
    }
    val previousCodePoint = if (beforeCursor.length == 0) null else Character.codePointBefore(beforeCursor, beforeCursor.length)
    val nextCodePoint = if (afterCursor.length == 0) null else Character.codePointAt(afterCursor, 0)
    // A straight quote after whitespace opens a quotation.
    val opensQuote = if (previousCodePoint != null && previousCodePoint in STRAIGHT_QUOTES) {
        // Drops the last code point (the quote) to look at what precedes it. `say "` has a space
        // before the quote, so it opens a quotation; `it"` has a letter before it, so it closes
        // one.
        val rest: CharSequence = if (beforeCursor.length != 0) {
            beforeCursor.subSequence(0, beforeCursor.offsetByCodePoints(beforeCursor.length, -1))
        } else {
            beforeCursor
        }
        val beforeQuote = if (rest.length != 0) Character.codePointBefore(rest, rest.length) else null
        beforeQuote == null || Character.isWhitespace(beforeQuote)
    } else {
        false
    }
    // A straight quote right after the cursor, with whitespace or nothing before the cursor, is
    // taken as the start of the next quotation, so a trailing space separates the transcript from
    // it.
    val quoteAfterGap = nextCodePoint != null &&
        nextCodePoint in STRAIGHT_QUOTES &&
        (previousCodePoint == null || Character.isWhitespace(previousCodePoint))
    // Example: "hello" before the cursor and "world" as the transcript give " world"; an opening
    // bracket, an opening quote or a spaceless script on either side gives no space.
    val leading = if (previousCodePoint == null ||
        Character.isWhitespace(previousCodePoint) ||
        previousCodePoint in SPACELESS_OPENERS ||
        opensQuote ||
        isSpacelessScript(previousCodePoint) ||
        isSpacelessScript(text.codePointAt(0))
    ) {
        ""
    } else {
        " "
    }
    // A space is added only before a visible character that is not a closer, not a closing
    // straight quote and not in a spaceless script; "x" after the cursor gets a space, "." does
    // not.
    val trailing = if (nextCodePoint != null &&
        !Character.isWhitespace(nextCodePoint) &&
        nextCodePoint !in SPACELESS_CLOSERS &&
        (nextCodePoint !in STRAIGHT_QUOTES || quoteAfterGap) &&
        !isSpacelessScript(nextCodePoint) &&
        !isSpacelessScript(text.codePointBefore(text.length))
    ) {
        " "
    } else {
        ""
    }
    return leading + text + trailing
}
