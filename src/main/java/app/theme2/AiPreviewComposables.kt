/*
 * Draws a scaled-down keyboard mock-up for theme previews, in either a compact Tile form or a
 * fixed-size Full form. KeyboardPreviewCard picks the gaps and the label size, then
 * KeyboardPreviewContent paints the background image or drawable and stacks SmartbarPreview over
 * four KeyRow rows of KeyItem keys. In Full mode the fixed paddings, heights and gaps add up to
 * KeyboardPreviewFullHeight, which computeKeyboardHeight uses as its floor. The colour helpers
 * weigh red, green and blue by 0.299, 0.587 and 0.114 to estimate brightness, and
 * ThemeManagerEffect runs a rebuild callback on each lifecycle resume.
 */
package app.theme2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.syrono.ai.keyboard.R
import app.theme.ThemeManager
import app.ui.dimmed
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.io.File

/**
 * These dp values are shared by the Full layout and the height constant below, so changing one
 * here keeps the two in step.
 */
private const val FullTopPadding = 6f
private const val FullBottomPadding = 7f
private const val FullSmartbarHeight = 30f
private const val FullKeyRowHeight = 32f
private const val FullRowGap = 5f

/**
 * Adds to 6 + 30 + 4×32 + 4×5 + 7 = 191; there are four gaps because the column holds five
 * children, the smartbar plus four key rows.
 */
private val KeyboardPreviewFullHeight: Float =
    FullTopPadding + FullSmartbarHeight + (4 * FullKeyRowHeight) + (4 * FullRowGap) + FullBottomPadding

// Pairs of (glyph shown on a coloured badge, outline shown without badge).
private val AiPreviewIcons = listOf(
    R.drawable.ic_grammar_glyph to R.drawable.ic_grammar_no_colour,
    R.drawable.ic_lanlatec_glyph to R.drawable.ic_lanlatec_no_coloured,
    R.drawable.ic_translate_glyph to R.drawable.ic_translate_outline,
    R.drawable.ic_voice_glyph to R.drawable.ic_keyboard_voice,
)

@Composable
fun KeyboardPreviewContent(
    backgroundImagePath: String?,
    backgroundDim: Float,
    backgroundDrawable: Int?,
    isFull: Boolean,
    rowGap: Dp,
    colors: KeyboardPreviewColors,
    displayMode: DisplayMode,
    coloredAiIcons: Boolean,
    keyGap: Dp,
    hasImage: Boolean,
    fontSize: TextUnit,
) {
    // Both background branches are drawn before the column, so they sit under the keys; with
    // neither an image path nor a drawable, only the card's colour shows.
    val contentScale = ContentScale.Crop
    if (!backgroundImagePath.isNullOrEmpty()) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(File(backgroundImagePath)).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = contentScale,
        )
        // The scrim's alpha is backgroundDim itself, so the card's default of 0.4 darkens the
        // photo by 40 percent.
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = backgroundDim)))
    } else if (backgroundDrawable != null) {
        Image(
            painter = painterResource(backgroundDrawable),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().dimmed(backgroundDim),
            contentScale = contentScale,
        )
    }
    // In Full mode the top and bottom padding reuse the constants behind
    // KeyboardPreviewFullHeight; Tile mode uses a flat 6dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = if (isFull) 6.dp else 5.dp)
            .padding(
                top = if (isFull) FullTopPadding.dp else 6.dp,
                bottom = if (isFull) FullBottomPadding.dp else 6.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(rowGap),
    ) {
        // The smartbar is the first child, so spacedBy(rowGap) also puts a gap between it and the
        // letter row.
        SmartbarPreview(colors, displayMode, coloredAiIcons, fontSize)
        KeyRow(keyGap, isFull) {
            "qwertyuiop".forEach {
                KeyItem(colors, it.toString(), 1f, isFull, transparent = hasImage, fontSize = fontSize)
            }
        }
        // The horizontal inset narrows the nine-key row so it sits centred under the ten-key row,
        // as on a real keyboard.
        KeyRow(keyGap, isFull, horizontalPadding = if (isFull) 17.dp else 9.dp) {
            "asdfghjkl".forEach {
                KeyItem(colors, it.toString(), 1f, isFull, transparent = hasImage, fontSize = fontSize)
            }
        }
        KeyRow(keyGap, isFull) {
            // Blank keys of weight 1.5 on each side of the letters stand in for shift and
            // backspace; with an empty label KeyItem draws no text.
            KeyItem(colors, "", 1.5f, isFull, transparent = hasImage, fontSize = fontSize)
            "zxcvbnm".forEach {
                KeyItem(colors, it.toString(), 1f, isFull, transparent = hasImage, fontSize = fontSize)
            }
            KeyItem(colors, "", 1.5f, isFull, transparent = hasImage, fontSize = fontSize)
        }
        KeyRow(keyGap, isFull) {
            KeyItem(colors, ",", 1f, isFull, transparent = hasImage, fontSize = fontSize)
            // The space bar gets weight 5, so in a row of total weight 7 it takes five sevenths of
            // the width left after the gaps.
            KeyItem(colors, "", 5f, isFull, transparent = hasImage, fontSize = fontSize)
            KeyItem(colors, ".", 1f, isFull, transparent = hasImage, fontSize = fontSize)
        }
    }
}

/**
 * In Full mode a row is 32dp high. In Tile mode it takes weight 1 in the parent column, so it
 * shares the height with the other rows and the 0.7-weight smartbar.
 */
@Composable
fun ColumnScope.KeyRow(
    keyGap: Dp,
    isFull: Boolean,
    horizontalPadding: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isFull) Modifier.height(FullKeyRowHeight.dp) else Modifier.weight(1f))
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(keyGap),
    ) {
        content()
    }
}

/**
 * Every mode choice is made here and passed down, so the inner composables never compare
 * displayMode for spacing.
 */
@Composable
fun KeyboardPreviewCard(
    colors: KeyboardPreviewColors,
    modifier: Modifier,
    displayMode: DisplayMode = DisplayMode.Tile,
    coloredAiIcons: Boolean = true,
    backgroundImagePath: String? = null,
    backgroundDrawable: Int? = null,
    backgroundDim: Float = 0.4f,
) {
    val isFull = displayMode == DisplayMode.Full
    val hasImage = !backgroundImagePath.isNullOrEmpty()
    val keyGap = if (isFull) 4.dp else 2.dp
    val rowGap = if (isFull) FullRowGap.dp else 3.dp
    val content: @Composable (TextUnit) -> Unit = { fontSize ->
        KeyboardPreviewContent(
            backgroundImagePath,
            backgroundDim,
            backgroundDrawable,
            isFull,
            rowGap,
            colors,
            displayMode,
            coloredAiIcons,
            keyGap,
            hasImage,
            fontSize,
        )
    }
    // Only Tile cards over a photo get a measured font size; all others pass Unspecified, which
    // hides Tile labels and the smartbar words.
    if (hasImage && !isFull) {
        // Tile previews over an image get a label size derived from the available width.
        BoxWithConstraints(modifier.background(colors.background)) {
            // Scales the label to the card's width, so a 140dp-wide tile gives 140 / 28 = 5sp.
            content((maxWidth.value / 28f).sp)
        }
    } else {
        Box(modifier.background(colors.background)) {
            content(TextUnit.Unspecified)
        }
    }
}

/**
 * The key fills its weighted share of the row in both directions. Callers here never set keyColor,
 * labelColor or isSmallLabel, so the colour defaults always apply and Full labels stay at 15sp.
 */
@Composable
fun RowScope.KeyItem(
    colors: KeyboardPreviewColors,
    label: String,
    weight: Float,
    isFull: Boolean,
    isSmallLabel: Boolean = false,
    keyColor: Color = colors.keyBackground,
    labelColor: Color = colors.keyForeground,
    transparent: Boolean,
    fontSize: TextUnit,
) {
    // In Tile mode the corners are a fixed 2dp, since the theme's key shape would look too round
    // at that size.
    Box(
        modifier = Modifier
            .weight(weight)
            .fillMaxSize()
            .clip(if (isFull) colors.keyShape else RoundedCornerShape(2.dp))
            .background(if (transparent) Color.Transparent else keyColor),
        contentAlignment = Alignment.Center,
    ) {
        // Tile previews only show labels when a font size is known.
        if ((isFull || fontSize.isSpecified) && label.isNotEmpty()) {
            // In Full mode the fontSize argument is ignored; a transparent key over a photo always
            // uses keyForeground rather than labelColor.
            Text(
                text = label,
                color = if (transparent) colors.keyForeground else labelColor,
                fontSize = if (!isFull) fontSize else if (isSmallLabel) 12.sp else 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}

/**
 * Full mode draws the AI icon strip and two suggestion words at fixed sizes. Tile mode draws
 * either three words or three placeholder bars, in a row weighted 0.7 against the key rows.
 */
@Composable
fun ColumnScope.SmartbarPreview(
    colors: KeyboardPreviewColors,
    displayMode: DisplayMode,
    coloredAiIcons: Boolean,
    fontSize: TextUnit,
) {
    if (displayMode == DisplayMode.Full) {
        val iconGap = 6.dp
        Row(
            modifier = Modifier.fillMaxWidth().height(FullSmartbarHeight.dp),
            horizontalArrangement = Arrangement.spacedBy(iconGap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each pair gives a glyph for the coloured badge and an outline for the plain icon, so
            // coloredAiIcons picks one drawable per entry.
            for ((glyph, outline) in AiPreviewIcons) {
                if (coloredAiIcons) {
                    // The glyph is tinted with the contrast colour of its badge, so it stays
                    // readable on both light and dark badge colours.
                    Box(Modifier.size(20.dp).background(colors.aiIconBackground, RoundedCornerShape(20))) {
                        Icon(
                            painter = painterResource(glyph),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            tint = computeContrastColor(colors.aiIconBackground),
                        )
                    }
                } else {
                    Icon(
                        painter = painterResource(outline),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colors.smartbarForeground,
                    )
                }
            }
            // The weighted spacer pushes the two suggestion words to the right end of the strip,
            // after the icons.
            Spacer(Modifier.weight(1f))
            Text(
                text = "the",
                modifier = Modifier.padding(end = 10.dp),
                color = colors.smartbarForeground,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "you",
                modifier = Modifier.padding(end = iconGap),
                color = colors.smartbarForeground,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    } else {
        Row(
            modifier = Modifier.fillMaxWidth().weight(0.7f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (fontSize.isSpecified) {
                for (word in listOf("I", "the", "you")) {
                    Text(
                        text = word,
                        color = colors.smartbarForeground,
                        fontSize = fontSize,
                        maxLines = 1,
                    )
                }
            } else {
                // Placeholder bars stand in for suggestions when no font size is known.
                repeat(3) {
                    Box(
                        Modifier
                            .size(18.dp, 4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(colors.smartbarForeground.copy(alpha = 0.55f))
                    )
                }
            }
        }
    }
}

/**
 * The observer is added again whenever lifecycleOwner or any key changes, and the old one is
 * removed on dispose. LifecycleRegistry replays events up to the current state on addObserver, so
 * build also runs at once if the owner is already resumed.
 */
@Composable
fun ThemeManagerEffect(themeManager: ThemeManager, vararg keys: Any?, build: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, *keys) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) build()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

// Black on bright backgrounds, white otherwise (perceived brightness).
fun computeContrastColor(color: Color): Color {
    // The weights sum to 1, so brightness stays between 0 and 1; yellow (1, 1, 0) gives 0.886 and
    // so black, while pure blue gives 0.114 and so white.
    val red = color.red * 0.299f
    val green = color.green * 0.587f
    val blue = color.blue * 0.114f
    val brightness = red + green + blue
    return if (brightness > 0.6f) Color.Black else Color.White
}

/**
 * The receiver is an available width in dp. Below 600 the height follows the width less 32 of
 * margin: 400 gives 368 / 1.72 ≈ 214. At 300 the result, about 156, rises to the 191 floor, and
 * widths of 600 or more always get 191.
 */
fun Float.computeKeyboardHeight(): Float {
    if (this < 600f) {
        val contentWidth = (this - 32f).coerceAtLeast(0f)
        val dynamicKeyboardHeight = contentWidth / 1.72f
        return dynamicKeyboardHeight.coerceAtLeast(KeyboardPreviewFullHeight)
    }
    return KeyboardPreviewFullHeight
}

// Black scrim whose strength depends on the colour's brightness and opacity.
fun Color.rememberAdjustedBackground(): Color {
    // Uses the same brightness weighting as computeContrastColor, so the two helpers rank colours
    // in the same way.
    val red = this.red * 0.299f
    val green = this.green * 0.587f
    val blue = this.blue * 0.114f
    val brightness = red + green + blue
    val isTranslucent = alpha < 0.5f

    // Translucency is checked first, so a colour with alpha below 0.5 gets 0.3 whatever its
    // brightness. Opaque white scores 1.0 and gets 0.3, and mid grey at 0.5 gets 0.12.
    val overlayAlpha = when {
        isTranslucent -> 0.3f
        brightness > 0.9f -> 0.3f
        brightness > 0.7f -> 0.22f
        else -> 0.12f
    }

    return Color.Black.copy(alpha = overlayAlpha)
}
