/*
 * Renders a text keyboard in Jetpack Compose. TextKeyboardLayout lays out the current
 * KeyboardState's keys in the available space and draws each key through KeyContent. It passes
 * touch events through a channel to a TextKeyboardLayoutController, and a coroutine drains that
 * channel in order. When glide typing applies, it builds a map of neighbouring character keys and
 * hands it, with the keys, to the glide typing manager after each layout. KeyContent sizes labels,
 * hint labels and icons from the theme style and the key's visible bounds, and the helpers at the
 * end cancel a touch in progress and classify space-like keys and their long-press handling.
 */
package app.keyboard.textkey

import android.view.MotionEvent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.syrono.ai.keyboard.R
import android.text.InputType
import app.currency.ComputingEvaluator
import app.currency.KeyboardMode
import app.currency.enterKeyAction
import app.currency.isPasswordInputType
import editor.ImeAction
import app.gesture.EditAction
import com.syrono.ai.keyboard.ime.text.keyboard.TextKeyboardLayoutController
import app.handwriting.hasLanguageFeature
import app.keyboard.KeyType
import app.backup.AppResolver
import app.ui2.AppHelpers
import com.syrono.ai.keyboard.app.florisPreferenceModel
import dev.patrickgold.jetpref.datastore.model.observeAsState
import app.gesture.GlideTypingController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.lib.snygg.ui.SnyggSurface
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSpSizeValue
import kotlinx.coroutines.channels.Channel

/**
 * Free space kept on each side of a key when a multi-character label is shrunk to fit; a 36 dp
 * wide key leaves 30 dp for the label.
 */
private val KeyLabelInset = 3.dp

// ---------------- Globe key hint ----------------

@Composable
fun PreviewPacerHolder(modifier: Modifier) {
    // The transition runs for as long as this composable stays in composition, and nothing here
    // stops it.
    val transition = rememberInfiniteTransition(label = "globe_key_hint")
    // Progress climbs linearly from 0 to 1 over 1400 ms and then jumps back to 0 (Restart), so the
    // ring grows outward and starts again at the centre on each cycle.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "globe_key_hint_progress",
    )
    val hintColor = PRIMARY_COLOR
    Canvas(modifier = modifier) {
        // Radius and opacity follow the same progress. At 0.25 the radius is a quarter of half the
        // smaller side and alpha is 0.75; at 1 the ring touches the edge and is fully transparent.
        drawCircle(
            color = hintColor.copy(alpha = 1f - progress),
            radius = size.minDimension / 2f * progress,
            style = Stroke(width = 2.dp.toPx()),
        )
    }
}

// ---------------- Key content ----------------

@Composable
fun KeyContent(
    key: KeyEntry,
    evaluator: ComputingEvaluator,
    sizeScalor: Float,
    isUiPressed: Boolean,
    enabledKey: Boolean,
    canDoubleTap: Boolean,
    textMeasurer: TextMeasurer,
) {
    val density = LocalDensity.current
    // 32 = space, 12288 = ideographic space
    val isSpaceKey = key.computedData.code == 32 || key.computedData.code == 12288
    // Both space codes are looked up with code 32, so an ideographic space takes the regular space
    // style. The pressed look is only used while the key is also enabled.
    val keyStyle = SyroNoImeTheme.style.get(
        "key",
        code = if (isSpaceKey) 32 else key.computedData.code,
        mode = evaluator.state.inputShiftState.ordinal,
        isPressed = key.isPressed && key.isEnabled,
        isDisabled = !key.isEnabled,
    )
    // Falls back to 22 sp when the theme gives no sp size, then applies the user's font size
    // multiplier.
    val fontSize = ((keyStyle.fontSize as? SnyggSpSizeValue)?.sp ?: 22.sp) * sizeScalor

    // Shrinks the font so that it takes at most 70% of the key height
    val fontSizePx = with(density) { fontSize.toPx() }
    val keyHeight = key.visibleBounds.height
    // For example, a 100 px high key allows at most 70 px, so a 90 px font gets fitScale 70/90,
    // about 0.78. A zero height (a key not laid out yet) or a zero font keeps the scale at 1 and
    // avoids dividing by zero.
    val fitScale = if (fontSizePx > 0f && keyHeight > 0f) {
        val maxFontSizePx = keyHeight * 0.7f
        if (fontSizePx > maxFontSizePx) maxFontSizePx / fontSizePx else 1f
    } else {
        1f
    }
    val labelFontSize = fontSize * fitScale
    // These codes get a fixed extra reduction on top of fitScale; for example, code -205 with a 20
    // sp label size ends at 11 sp.
    val codeScale = when (key.computedData.code) {
        -205, -204 -> 0.55f
        -203, -202, -201 -> 0.8f
        else -> 1f
    }
    val finalFontSize = labelFontSize * codeScale
    val keySize = with(density) { key.visibleBounds.size.toDpSize() }

    // Each key's Box is offset by the key's visible top-left corner inside the surrounding
    // BoxWithConstraints, so keys are placed absolutely rather than by a row or column layout.
    Box(
        modifier = Modifier
            .size(keySize.width, keySize.height)
            .offset { IntOffset(key.visibleBounds.left.toInt(), key.visibleBounds.top.toInt()) }
    ) {
        // 10 = enter
        val isActionKey = isSpaceKey || key.computedData.code == 10
        // The key surface is drawn only when enabledKey is false. TextKeyboardLayout passes true
        // in borderless mode or for a one-row character keyboard with the language feature, so
        // those keys show only their content.
        if (!enabledKey) {
            // Only space and enter keys can be inset, and only when the layout options ask for it.
            val insetKey = if (isActionKey) LocalKeyboardLayoutOptions.current.insetActionKeys else false
            val surfaceModifier = if (insetKey) {
                // The inset removes 15% of the key height at both the top and the bottom, so the
                // surface covers the middle 70%.
                Modifier.fillMaxWidth().padding(vertical = keySize.height * 0.15f)
            } else {
                Modifier.fillMaxWidth()
            }
            SnyggSurface(
                modifier = surfaceModifier.fillMaxHeight(),
                style = keyStyle,
                clip = false,
            ) {}
        }

        // -227 = language switch
        if (canDoubleTap && key.computedData.code == -227) {
            // The pulsing ring fills the key box and is drawn under the label and icon, which are
            // composed after it.
            PreviewPacerHolder(Modifier.matchParentSize())
        }

        // On the phone keyboard, numeric keys move the label left and the hint right (bias -0.5
        // and 0.5) instead of using the centre and top-end corner.
        val isPhoneNumericKey =
            key.computedData.type == KeyType.NUMERIC && evaluator.keyboard.mode == KeyboardMode.PHONE

        val label = key.label
        if (label != null) {
            // The space bar label can be hidden by a preference, and observing it as state
            // recomposes the key when the preference changes.
            val showLabel = if (isSpaceKey) {
                val prefs by florisPreferenceModel()
                prefs.keyboard.spaceBarLanguageDisplayEnabled.observeAsState().value
            } else {
                true
            }
            if (showLabel) {
                // Only labels of more than one character are measured, and not on space or -205;
                // single characters keep finalFontSize.
                val autoSize = label.length > 1 && !isSpaceKey && key.computedData.code != -205
                val textStyle = LocalTextStyle.current
                val labelSize = if (autoSize) {
                    // The measured width is cached per label, font size, style and measurer, so
                    // recomposing an unchanged key does not measure it again.
                    val labelWidth = remember(label, finalFontSize, textStyle, textMeasurer) {
                        textMeasurer.measure(
                            label,
                            textStyle.copy(fontSize = finalFontSize),
                            maxLines = 1,
                        ).size.width.toFloat()
                    }
                    // For example, a 100 px wide key at density 2 leaves 100 − 2 × 6 = 88 px for
                    // the label.
                    val availableWidth = with(density) { keySize.width.toPx() - KeyLabelInset.toPx() * 2 }
                    // Long labels shrink to fit the key, but never below half their size
                    val scale = if (labelWidth > 0f && availableWidth > 0f && labelWidth > availableWidth) {
                        (availableWidth / labelWidth).coerceAtLeast(0.5f)
                    } else {
                        1f
                    }
                    // For example, a 150 px label in 88 px gives a scale of about 0.59. A 200 px
                    // label would need 0.44, is held at 0.5, and then draws past the key because
                    // overflow is Visible for these labels.
                    finalFontSize * scale
                } else {
                    finalFontSize
                }
                // Code -205 is the only key whose label may wrap, onto at most two lines. Space
                // labels are cut with an ellipsis, and the rest stay on one line. When the theme
                // has no solid foreground, the text is transparent.
                Text(
                    text = label,
                    modifier = Modifier
                        .wrapContentSize()
                        .align(if (isPhoneNumericKey) BiasAlignment(-0.5f, 0f) else Alignment.Center),
                    color = keyStyle.foreground.solidColor(Color.Transparent),
                    fontSize = labelSize,
                    overflow = if (isSpaceKey) TextOverflow.Ellipsis else TextOverflow.Visible,
                    softWrap = key.computedData.code == -205,
                    maxLines = if (key.computedData.code == -205) 2 else 1,
                )
            }
        }

        val hintedLabel = key.hintedLabel
        if (hintedLabel != null) {
            // The hint style is keyed by the hint's own code (0 when there is none) and gets no
            // disabled state, unlike the key style above.
            val hintStyle = SyroNoImeTheme.style.get(
                "key-hint",
                code = key.computedHintData?.code ?: 0,
                mode = evaluator.state.inputShiftState.ordinal,
                isPressed = key.isPressed,
            )
            // The hint shares fitScale with the main label, so a short key shrinks both alike, but
            // the hint skips codeScale and the width fitting.
            val hintFontSize = ((hintStyle.fontSize as? SnyggSpSizeValue)?.sp ?: 12.sp) * sizeScalor * fitScale
            // Horizontal padding is a twelfth of the key width on each side, for example 6 px on a
            // 72 px key.
            val hintPadding = (key.visibleBounds.width / 12f).coerceAtLeast(0f)
            // The hint text always has its alpha set to 0.5 and uses a serif font, whatever the
            // theme's foreground alpha is.
            Text(
                text = hintedLabel,
                modifier = Modifier
                    .wrapContentSize()
                    .align(if (isPhoneNumericKey) BiasAlignment(0.5f, 0f) else Alignment.TopEnd)
                    .snyggBackground(hintStyle)
                    .padding(horizontal = with(density) { hintPadding.toDp() }),
                color = hintStyle.foreground.solidColor(Color.Transparent).copy(alpha = 0.5f),
                fontSize = hintFontSize,
                fontFamily = FontFamily.Serif,
                overflow = TextOverflow.Visible,
                softWrap = false,
                maxLines = 1,
            )
        }

        val foregroundDrawableId = key.iconId
        if (foregroundDrawableId != null) {
            val code = key.computedData.code
            // Both state flags only pick which way the kana and character-width descriptions
            // point.
            val isKanaKata = evaluator.state.hasFlag(4194304L)
            val isCharHalfWidth = evaluator.state.hasFlag(2097152L)
            // The enter key action is resolved only for code 10; every other key gets null.
            val imeAction = if (key.computedData.code == 10) evaluator.enterKeyAction() else null
            // Picks the accessibility description for icon keys, and codes not listed get none.
            // For -9710 and -9701, the description names the mode the key switches to, the
            // opposite of the current flag.
            val contentDescriptionId: Int? = when (code) {
                -9710 -> if (isKanaKata) R.string.cd_kana_switch_to_hiragana else R.string.cd_kana_switch_to_katakana
                -301 -> R.string.quick_action__settings
                -233 -> R.string.quick_action__voice_input
                -227 -> R.string.quick_action__switch_language
                -13 -> R.string.enum__input_shift_state__caps_lock
                -11 -> R.string.enum__swipe_action__shift
                -7 -> R.string.action__delete
                // The enter key's description follows the editor's IME action; any action not
                // listed falls back to the generic enter description.
                10 -> when (imeAction) {
                    ImeAction.SEARCH -> R.string.cd_search
                    ImeAction.GO -> R.string.cd_enter_key_go
                    ImeAction.SEND -> R.string.cd_enter_key_send
                    ImeAction.NEXT -> R.string.cd_enter_key_next
                    ImeAction.PREVIOUS -> R.string.cd_enter_key_previous
                    ImeAction.DONE -> R.string.cd_enter_key_done
                    else -> R.string.cd_enter_key
                }
                -213 -> R.string.quick_action__ime_ui_mode_clipboard
                -212 -> R.string.quick_action__ime_ui_mode_media
                -132 -> R.string.quick_action__redo
                -131 -> R.string.quick_action__undo
                -22 -> R.string.quick_action__arrow_right
                -21 -> R.string.quick_action__arrow_left
                -9703 -> R.string.cd_char_width_to_half
                -9702 -> R.string.cd_char_width_to_full
                -9701 -> if (isCharHalfWidth) R.string.cd_char_width_to_full else R.string.cd_char_width_to_half
                else -> null
            }
            val contentDescription = contentDescriptionId?.let { stringResource(it) }
            // Icons other than enter use the key's own foreground. Enter is white while its
            // surface is drawn (enabledKey false); otherwise it takes the foreground of the code
            // 97 key style, with the same pressed and disabled state.
            val iconTint = if (key.computedData.code != 10) {
                keyStyle.foreground.solidColor(Color.Transparent)
            } else if (!enabledKey) {
                Color.White
            } else {
                SyroNoImeTheme.style.get(
                    "key",
                    code = 97,
                    mode = evaluator.state.inputShiftState.ordinal,
                    isPressed = key.isPressed && key.isEnabled,
                    isDisabled = !key.isEnabled,
                ).foreground.solidColor(Color.Transparent)
            }
            // The icon is 1.1 times finalFontSize converted to dp, so it follows the same fit and
            // per-code scaling as the text labels.
            Icon(
                painter = painterResource(foregroundDrawableId),
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(with(density) { finalFontSize.toDp() } * 1.1f)
                    .align(Alignment.Center),
                tint = iconTint,
            )
        }
    }

    // This outline is drawn outside the key Box, offset by the touch bounds rather than the
    // visible bounds, so it shows where the key reacts to touch. Its 0 dp border gives a hairline.
    if (isUiPressed) {
        val touchSize = with(density) { key.touchBounds.size.toDpSize() }
        Box(
            modifier = Modifier
                .size(touchSize.width, touchSize.height)
                .offset { IntOffset(key.touchBounds.left.toInt(), key.touchBounds.top.toInt()) }
                .border(0.dp, Color.Red, RectangleShape)
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TextKeyboardLayout(
    modifier: Modifier = Modifier,
    evaluator: ComputingEvaluator,
    enableHints: Boolean = false,
    overrideHeight: Dp? = null,
) {
    val density = LocalDensity.current
    val prefs by florisPreferenceModel()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val glideTypingManager = AppResolver.resolveApp(context).glideTypingManager

    // The cast throws if evaluator.keyboard is not a KeyboardState.
    val coreKeyboard = evaluator.keyboard as KeyboardState
    // run holds only for a one-row character keyboard whose subtype has the language feature. It
    // turns glide typing off and, through enabledKey, hides the key surfaces.
    val run = coreKeyboard.mode == KeyboardMode.CHARACTERS && coreKeyboard.rowCount == 1 &&
        evaluator.subtype.hasLanguageFeature()
    // Glide handling (letterbox) needs the preference on, an input class other than TYPE_NULL, a
    // non-password field and run false; a password field therefore gets no trail and no key
    // handover.
    val letterbox = prefs.glide.enabled.observeAsState().value && (evaluator.editorInfo.inputType and InputType.TYPE_MASK_CLASS) != InputType.TYPE_NULL &&
        !isPasswordInputType(evaluator.editorInfo.inputType) && !run

    val heatMapEnabled = prefs.glide.showTrail.observeAsState()
    // The glide trail uses the theme colour, or green when the theme has no solid colour.
    val trailColor = SyroNoImeTheme.style.get("glide-trail").foreground.solidColor(Color.Green)
    val popupEnabled = prefs.keyboard.popupEnabled.observeAsState()
    val showTouchBoundaries = prefs.devtools.showKeyTouchBoundaries.observeAsState().value
    // Borderless keys are drawn without their surface, as the handwriting row's are.
    val borderLess = prefs.keyboard.borderLessEnabled.observeAsState().value
    // The labels and popups follow the key font size of the keyboard's orientation (percent).
    val fontSizeMultiplier = (if (AppHelpers.isLandscape(configuration)) prefs.keyboard.fontSizeMultiplierLandscape else prefs.keyboard.fontSizeMultiplierPortrait).observeAsState().value / 100f

    // The controller is remembered so its touch and popup state survives recomposition. Its
    // keyboard and font size multiplier are reassigned on every recomposition, so it always uses
    // the current ones.
    val glideController = remember { TextKeyboardLayoutController(context) }
    glideController.keyboard = coreKeyboard
    glideController.popupUiController.setFontSizeMultiplier(fontSizeMultiplier)

    // The keys go to the glide decoder once they are laid out (below), so a new keyboard (a shift, a layer) hands its places too.
    var handOverGlideKeys: (() -> Unit)? = null
    // Glide keys are gathered only in character mode, and only keys of character type.
    if (letterbox && coreKeyboard.mode == KeyboardMode.CHARACTERS) {
        val glideKeys = coreKeyboard.keys().asSequence()
            .filter { it.computedData.type == KeyType.CHARACTER }
            .toList()
        // Each arrangement row keeps its visible character keys in group 0 as strings, so a row
        // can end up empty.
        val rows = coreKeyboard.arrangement.map { row ->
            row.filter {
                it.computedData.groupId == 0 && it.computedData.type == KeyType.CHARACTER && it.isVisible
            }.map { it.computedData.asString(false) }
        }
        if (rows.isNotEmpty()) {
            // Maps every character to the characters of its neighbouring keys, rows centered on the widest one
            val proximityMap = LinkedHashMap<Char, MutableSet<Char>>()
            try {
                val maxRowSize = rows.maxOf { it.size }
                // Each row is padded with nulls so it sits centred on the widest row. With a
                // widest row of 10, a 9-key row gets 0 nulls on the left and 1 on the right, and a
                // 7-key row gets 1 and 2. Only the first character of each key's string enters the
                // grid.
                val grid = rows.map { row ->
                    val leftPadding = (maxRowSize - row.size) / 2
                    List<Char?>(leftPadding) { null } +
                        row.map { it[0] } +
                        List<Char?>(maxRowSize - row.size - leftPadding) { null }
                }
                for (rowIndex in 0 until grid.size) {
                    for (columnIndex in 0 until maxRowSize) {
                        val character = grid[rowIndex][columnIndex] ?: continue
                        // All eight surrounding cells are checked, diagonals included. With three
                        // equal rows, the key at row 1, column 1 collects the keys in rows 0–2 and
                        // columns 0–2 except itself.
                        for (rowOffset in -1..1) {
                            for (columnOffset in -1..1) {
                                if (rowOffset == 0 && columnOffset == 0) continue
                                val neighborRow = rowIndex + rowOffset
                                val neighborColumn = columnIndex + columnOffset
                                // The bounds check stops edge keys from picking up cells outside
                                // the grid instead of wrapping around.
                                if (neighborRow >= 0 && neighborRow < grid.size &&
                                    neighborColumn >= 0 && neighborColumn < maxRowSize
                                ) {
                                    val neighbor = grid[neighborRow][neighborColumn]
                                    if (neighbor != null) {
                                        // Both sides are lowercased, so upper and lower case
                                        // letters share one entry, and the set ignores duplicate
                                        // neighbours.
                                        proximityMap.getOrPut(character.lowercaseChar()) { LinkedHashSet() }
                                            .add(neighbor.lowercaseChar())
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Proximity info is optional; whatever was collected is still used
            }
            // The handover is only stored here. It runs after applyLayout inside
            // BoxWithConstraints, so the manager gets the keys once they have positions, again on
            // each recomposition of that scope.
            handOverGlideKeys = { glideTypingManager.value.onSuggestionsCommitted(glideKeys, proximityMap, evaluator.subtype) }
        }
    }

    // trySend never suspends: once 256 events are queued, a new event is not delivered.
    val touchEventChannel = remember { Channel<MotionEvent>(256) }
    // Tracks whether a gesture is unfinished, so disposal knows whether to cancel it.
    val isTouching = remember { mutableStateOf(false) }

    // Leaving composition in the middle of a gesture sends a cancel, so the controller is not left
    // holding a pressed key.
    DisposableEffect(Unit) {
        onDispose {
            if (isTouching.value) {
                cancelTouch(glideController)
            }
            isTouching.value = false
        }
    }

    // Initializes the glide typing manager when the keyboard comes back
    val onResume: () -> Unit = { glideTypingManager.value }
    // Pausing cancels without checking isTouching, unlike disposal.
    val onPause: () -> Unit = { cancelTouch(glideController) }
    val preferences = LocalLifecycleOwner.current.lifecycle
    // The observer is re-registered when the lifecycle object changes and is removed on disposal.
    DisposableEffect(preferences) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> onResume()
                Lifecycle.Event.ON_PAUSE -> onPause()
                else -> {}
            }
        }
        preferences.addObserver(observer)
        onDispose {
            preferences.removeObserver(observer)
        }
    }

    // An explicit overrideHeight takes precedence over the themed keyboard height.
    val height = overrideHeight ?: SyroNoImeSizing.keyboardUiHeight()

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .onGloballyPositioned { coordinates ->
                glideController.layoutOffset = coordinates.positionInWindow()
                glideController.size = coordinates.size.toSize()
            }
            .pointerInteropFilter { event ->
                isTouching.value = event.actionMasked != MotionEvent.ACTION_UP &&
                    event.actionMasked != MotionEvent.ACTION_CANCEL
                // A copy is queued because the framework may reuse the original event after
                // dispatch; the collector recycles the copy once handled. Returning true consumes
                // every event.
                touchEventChannel.trySend(MotionEvent.obtain(event))
                true
            }
            .drawWithContent {
                drawContent()
                // The trail is drawn after the content, so it appears over the keys.
                if (letterbox && heatMapEnabled.value) {
                    glideController.glideTrail.draw(this, trailColor)
                }
            },
    ) {
        // The keys are laid out to the space the layout got: a tenth of the width and one row of
        // the height per key, less the key spacing of the settings.
        val keySpacingH = prefs.keyboard.keySpacingHorizontal.observeAsState().value
        // For example, 1080 × 800 px with 4 rows gives a base key of 108 × 200 px.
        // coerceAtLeast(1) avoids dividing by zero when there are no rows.
        val keySpacingV = prefs.keyboard.keySpacingVertical.observeAsState().value
        val totalWidth = constraints.maxWidth.toFloat()
        val totalHeight = constraints.maxHeight.toFloat()
        // One reference key is remembered and changed in place on every recomposition. Its layout
        // spec copies the base size and then takes the spacing settings converted from dp to px.
        val desiredKey = remember { KeyEntry(TextKeyDefaults.defaultKeyData()) }
        desiredKey.baseSpec.width = totalWidth / 10f
        desiredKey.baseSpec.height = totalHeight / coreKeyboard.rowCount.coerceAtLeast(1)
        desiredKey.layoutSpec.copyFrom(desiredKey.baseSpec)
        desiredKey.layoutSpec.setGap(with(density) { keySpacingH.dp.toPx() }, with(density) { keySpacingV.dp.toPx() })
        coreKeyboard.applyLayout(totalWidth, totalHeight, desiredKey, locked = false)
        // Runs after applyLayout, so the glide manager receives the keys in their new places.
        handOverGlideKeys?.invoke()
        // One text measurer is shared by all keys for label measurement.
        val textMeasurer = rememberTextMeasurer()
        // Keys are composed in the order keys() returns them, so a later key draws over an earlier
        // one where they overlap.
        for (textKey in coreKeyboard.keys()) {
            KeyContent(
                key = textKey,
                evaluator = evaluator,
                sizeScalor = fontSizeMultiplier,
                isUiPressed = showTouchBoundaries,
                enabledKey = run || borderLess,
                canDoubleTap = enableHints,
                textMeasurer = textMeasurer,
            )
        }
        // The key popups are drawn over the keys while popups are on.
        if (popupEnabled.value) {
            glideController.popupUiController.renderPopups()
        }
    }

    // A single coroutine drains the channel for the composable's lifetime. Events reach the
    // controller in arrival order, and each copy is recycled after the controller returns.
    LaunchedEffect(Unit) {
        for (event in touchEventChannel) {
            glideController.onTouchEvent(event)
            event.recycle()
        }
    }
}

// ---------------- Touch helpers ----------------

fun cancelTouch(controller: TextKeyboardLayoutController) {
    try {
        // Builds a CANCEL event with zero times, zero coordinates and no meta state, feeds it to
        // the controller, then clears all controller state. Any throwable is swallowed, so
        // disposal and pause never fail because of it.
        val cancel = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        controller.onTouchEvent(cancel)
        controller.cancelAll()
        cancel.recycle()
    } catch (_: Throwable) {
    }
}

// -227 = language switch, -11 = shift, 32 = space, 12288 = ideographic space
fun isSpaceLikeKey(code: Int, isSpaceKeyByType: Boolean, hasSlideCursorComponent: Boolean): Boolean =
    isSpaceKeyByType ||
            code == -227 ||
            code == -11 ||
            code == 32 ||
            code == 12288 ||
            hasSlideCursorComponent

/**
 * Decides whether a long press on a key gets special handling, from its code, the space bar
 * long-press setting and whether a language is present.
 */
fun shouldHandleSpaceLongPress(
    code: Int,
    spaceBarLongPress: EditAction = EditAction.NO_ACTION,
    hasLanguage: Boolean = false,
): Boolean {
    // The language switch always qualifies and shift never does. Space qualifies only when its
    // action is neither NO_ACTION nor INSERT_SPACE, so with the defaults space returns false. Any
    // other code returns hasLanguage.
    return when (code) {
        -227 -> true
        -11 -> false
        32, 12288 -> spaceBarLongPress != EditAction.NO_ACTION && spaceBarLongPress != EditAction.INSERT_SPACE
        else -> hasLanguage
    }
}
