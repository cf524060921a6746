/*
 * Draws a small static picture of a subtype's keyboard layout. ThemedPreview gets the keyboard
 * manager, produces a KeyboardState for the subtype in the background and frames PreviewImage in a
 * rounded grey box. PreviewImage shows one of three things at the same 92dp height: a scribble
 * strip above the keys, the keys alone, or an empty placeholder. KeyList flattens the state's rows
 * into one key list, emits a KeyItem for each key and hands the same list to KeyboardMeasurePolicy
 * for placement. KeyItem colours each cap, and KeyContent draws its icon or label sized from the
 * cap's width.
 */
package app.currency2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.grey900
import app.keyboard.textkey.TextKeyDefaults
import app.handwriting.hasLanguageFeature
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.KeyboardState
import app.keyboard.KeyType
import app.subtype.Subtype

object KeyboardPreviews {
    const val PREVIEW_INDEX = 0
    private val PreviewPadding = 4.dp
    /**
     * This shared height keeps all three PreviewImage branches the same size, so the frame does
     * not jump once the state arrives.
     */
    private val LayoutPreviewPictureHeight = 92.dp
    private val PreviewKeyGapH = 1.5.dp        // horizontal key gap
    private val PreviewKeyGapV = 2.5.dp        // vertical key gap
    private val PreviewInk = grey900

    private val PreviewBackground = Color(0xFFE6E7EE)
    private val PreviewKeyColor = Color.White
    private val PreviewSpecialKeyColor = Color(0xFFCFD1DC)
    private val PreviewEnterColor = PRIMARY_COLOR

    /** Layout preview picture; subtypes with the pad feature get the drawn strip above the keys. */
    @Composable
    fun PreviewImage(subtype: Subtype, state: KeyboardState?) {
        val hasSwipeGesture = subtype.hasLanguageFeature()
        if (hasSwipeGesture) {
            Column(Modifier.fillMaxWidth().height(LayoutPreviewPictureHeight)) {
                // Weights 3 and 1 split the 92dp height: about 69dp for the strip and 23dp for the
                // keys.
                Separator(Modifier.fillMaxWidth().weight(3f))
                if (state != null && state.rowCount > 0) {
                    KeyList(state, Modifier.fillMaxWidth().weight(1f))
                } else {
                    // This empty box holds the key area's share while there are no rows, so the
                    // strip keeps its size.
                    Box(Modifier.fillMaxWidth().weight(1f))
                }
            }
        } else if (state != null && state.rowCount > 0) {
            KeyList(state, Modifier.fillMaxWidth().height(LayoutPreviewPictureHeight))
        } else {
            Box(Modifier.fillMaxWidth().height(LayoutPreviewPictureHeight))
        }
    }

    @Composable
    fun Separator(modifier: Modifier) {
        // The bottom padding of one vertical key gap separates the strip from the first key row.
        // RoundedCornerShape(3) rounds the corners by 3 percent of the shorter side.
        Canvas(
            modifier
                .padding(bottom = PreviewKeyGapV)
                .clip(RoundedCornerShape(3))
                .background(PreviewKeyColor),
        ) {
            DrawKeyIcon()
        }
    }

    @Composable
    fun KeyList(state: KeyboardState, modifier: Modifier) {
        // The rows are flattened in row order, and the list is rebuilt only when the state object
        // changes. The same list drives both the emitted children and the measure policy.
        val keys = remember(state) { state.rows.asSequence().flatMap { it.asSequence() }.toList() }
        // A single key built from the default key data is handed to the measure policy with the
        // gaps.
        val templateKey = remember(state) { KeyEntry(TextKeyDefaults.defaultKeyData()) }
        val density = LocalDensity.current
        // Gaps are converted at the current density; for example, at density 2, 1.5dp becomes 3px
        // and 2.5dp becomes 5px.
        val gapH = with(density) { PreviewKeyGapH.toPx() }
        val gapV = with(density) { PreviewKeyGapV.toPx() }
        // The policy is recreated whenever an input changes, so a density change also produces new
        // gap sizes.
        val measurePolicy = remember(templateKey, state, gapH, gapV, keys) {
            KeyboardMeasurePolicy(templateKey, gapH, gapV, state, keys)
        }
        Layout(
            content = {
                for (key in keys) {
                    // Children are emitted in the order of keys, the same list the policy
                    // receives.
                    KeyItem(key)
                }
            },
            modifier = modifier,
            measurePolicy = measurePolicy,
        )
    }

    /** One key cap, coloured by the kind of key. */
    @Composable
    fun KeyItem(key: KeyEntry) {
        val data = key.data
        // Numeric keys get the same plain cap colour as character keys.
        val isLetter = data.type == KeyType.CHARACTER || data.type == KeyType.NUMERIC
        // Plain and ideographic space.
        val isSpace = data.code == 32 || data.code == 12288
        // Code 10 is the line feed, which marks the enter key here.
        val isEnter = data.code == 10
        // Enter takes the primary colour. Any key that is neither a letter nor a space gets the
        // darker special colour, and the rest are white.
        val color = if (isEnter) PreviewEnterColor else if (!isLetter && !isSpace) PreviewSpecialKeyColor else PreviewKeyColor
        BoxWithConstraints(
            Modifier.fillMaxSize()
                .clip(RoundedCornerShape(3))
                .background(color),
            contentAlignment = Alignment.Center,
        ) {
            // KeyContent runs inside the BoxWithConstraints scope, so it can size its content from
            // the cap's maxWidth.
            KeyContent(key, isEnter, isSpace)
        }
    }

    @Composable
    fun BoxWithConstraintsScope.KeyContent(
        key: KeyEntry,
        isEnter: Boolean,
        isSpace: Boolean,
    ) {
        val iconId = key.iconId
        val label = key.label
        // The icon height is 55 percent of the cap width; for example, a 40dp cap gets a 22dp
        // icon. The icon is white on enter so it stays visible on the primary colour.
        if (iconId != null) {
            // Icon keys show their icon, others their label.
            Icon(painterResource(iconId), null, Modifier.height(maxWidth * 0.55f),
                tint = if (isEnter) Color.White else PreviewInk)
        } else if (!label.isNullOrEmpty()) {
            // The font size follows the cap width: 48 percent for labels and 32 percent for space.
            // A 40dp cap gives 19.2 and 12.8 in sp. The label stays on a single line without
            // wrapping.
            Text(
                label,
                color = PreviewInk,
                fontSize = with(LocalDensity.current) { (maxWidth * if (isSpace) 0.32f else 0.48f).toSp() },
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
            )
        }
    }

    // Scribble stroke drawn across the strip.
    fun DrawScope.DrawKeyIcon() {
        // Every point is a fraction of the canvas size, so the scribble scales with the strip. It
        // runs from 22 to 79 percent of the width and stays between 14 and 70 percent of the
        // height.
        val w = size.width
        val h = size.height
        val path = Path().apply {
            moveTo(w * 0.22f, h * 0.62f)
            cubicTo(w * 0.26f, h * 0.3f, w * 0.3f, h * 0.18f, w * 0.27f, h * 0.2f)
            cubicTo(w * 0.24f, h * 0.24f, w * 0.25f, h * 0.7f, w * 0.27f, h * 0.68f)
            cubicTo(w * 0.29f, h * 0.48f, w * 0.34f, h * 0.44f, w * 0.35f, h * 0.66f)
            cubicTo(w * 0.38f, h * 0.7f, w * 0.43f, h * 0.56f, w * 0.4f, h * 0.52f)
            cubicTo(w * 0.37f, h * 0.5f, w * 0.37f, h * 0.7f, w * 0.44f, h * 0.66f)
            cubicTo(w * 0.5f, h * 0.4f, w * 0.52f, h * 0.14f, w * 0.49f, h * 0.18f)
            cubicTo(w * 0.46f, h * 0.24f, w * 0.48f, h * 0.7f, w * 0.53f, h * 0.66f)
            cubicTo(w * 0.59f, h * 0.4f, w * 0.61f, h * 0.14f, w * 0.58f, h * 0.18f)
            cubicTo(w * 0.55f, h * 0.24f, w * 0.57f, h * 0.7f, w * 0.63f, h * 0.66f)
            cubicTo(w * 0.66f, h * 0.62f, w * 0.66f, h * 0.46f, w * 0.7f, h * 0.46f)
            cubicTo(w * 0.75f, h * 0.46f, w * 0.75f, h * 0.68f, w * 0.7f, h * 0.68f)
            cubicTo(w * 0.66f, h * 0.68f, w * 0.66f, h * 0.5f, w * 0.71f, h * 0.47f)
            cubicTo(w * 0.74f, h * 0.45f, w * 0.77f, h * 0.47f, w * 0.79f, h * 0.46f)
        }
        // The 1.6dp width is converted at draw time, and round caps and joins soften the ends and
        // turns.
        drawPath(
            path,
            PreviewInk,
            style = Stroke(width = 1.6.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
    }

    /** Keyboard preview for a subtype in a rounded frame, always laid out left to right. */
    @Composable
    fun ThemedPreview(subtype: Subtype, modifier: Modifier) {
        // The keyboard manager is read from the current context and passed to
        // produceKeyboardState.
        val keyboardController = LocalContext.current.keyboardManager()
        // Rebuilt whenever the subtype changes.
        val state = produceState<KeyboardState?>(null, subtype) {
            // Until a value is produced, the state stays null, so PreviewImage shows only the
            // placeholder box, plus the strip for subtypes with the feature.
            produceKeyboardState(subtype, keyboardController)
        }
        // The background is applied before the padding, so the 4dp of grey shows as a border
        // around the keys.
        Box(
            modifier
                .clip(RoundedCornerShape(10))
                .background(PreviewBackground)
                .padding(PreviewPadding),
        ) {
            // The preview content always sees a left-to-right layout direction, whatever the
            // surrounding direction is.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                PreviewImage(subtype, state.value)
            }
        }
    }

}
