/*
 * Builds the theme-picking screen and the small composables it is made of. ThemeScreen collects
 * the theme manager, preferences, focus and keyboard handles, animation state and a computed tile
 * width. It passes them into a Scaffold whose three slots come from content functions that are
 * called and then invoked at once. ThemeItem, CustomTheme and AddThemeButton draw tiles with the
 * same 4dp padding and 72dp height, so they line up in rows. The settings panel and slider rows
 * edit keyboard options through callbacks. setTheme applies a chosen theme by name and writes it
 * to the preferences.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.apptheme.grey500
import com.syrono.ai.keyboard.app.apptheme.settingsCardBgColor
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.themeManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import app.country.KeyboardStatus
import com.syrono.ai.keyboard.lib.compose.keyboardAsState
import dev.patrickgold.jetpref.datastore.model.observeAsState

/**
 * Composes the whole screen and holds only remembered state, so everything here survives
 * recomposition. Values flow downward. The top bar gets navigation, keyboard, focus and panel
 * states plus the two KeyboardStatus states. The bottom bar gets focus handles. The body gets
 * nearly everything, including the computed tile width and the padding values that Scaffold hands
 * to its content lambda.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemeScreen() {
    val context = LocalContext.current
    val themeManager = context.themeManager()
    val prefs by florisPreferenceModel()
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    val keyboardController = LocalSoftwareKeyboardController.current
    val inAppRatingManager = context.inAppRatingManager()

    // Animation states
    val slideAnimation = remember { Animatable(-300f) }
    // The animatables are remembered so their progress survives recomposition. The slide one
    // starts at -300 and this one at 0, and themeScreenEffect receives both to drive them.
    val fadeAnimation = remember { Animatable(0f) }

    // Keyboard submit panel state management
    val panelVisible = remember { mutableStateOf(false) }
    // This state is only passed to ThemeScreenContent and is not read anywhere else in this
    // function.
    val isKeyboardVisible = keyboardAsState() // Monitors keyboard visibility

    // Theme management state
    val isSubmitContainerShown = remember { mutableStateOf(false) }

    // The image themes by category, loaded by themeScreenEffect
    val imageThemes = remember { mutableStateOf<Map<String?, List<ThemeImage>>>(emptyMap()) }

    // Start animations when screen loads
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs this once when the screen enters composition and
        // cancels it when the screen leaves. The call also receives imageThemes, the holder it
        // fills with themes grouped by category.
        themeScreenEffect(
            coroutineScope,
            slideAnimation,
            fadeAnimation,
            imageThemes,
            themeManager
        )
    }

    val navController = LocalNavController.current


    // These two KeyboardStatus states go only to the top bar content.
    val isSyroNoEnabled = KeyboardStatus.syroNoEnabledState()
    val isSyroNoSelected = KeyboardStatus.syroNoSelectedState()
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val density = LocalDensity.current

    // Calculate equal widths for the carousel items
    val screenWidthPx = with(density) { screenWidth.toPx() }
    val totalPadding = with(density) { (32.dp).toPx() }
    // The 32dp of total padding is taken off the screen width, and the rest is split into three
    // tiles. Example: a 360dp screen at density 2 gives 720px minus 64px, which is 656px; divided
    // by 3 that is 218.67, and toInt truncates it to 218px. Truncating means three tiles never add
    // up to more than the space that is left.
    val equalItemWidth = ((screenWidthPx - totalPadding) / 3).toInt()
    // The pixel width is converted back to dp for layout. For example, 218px at density 2 gives
    // 109dp.
    val finalItemWidth = with(density) { equalItemWidth.toDp() }

    // State variables for keyboard preview
    val fontSizePrefs = prefs.keyboard.fontSizeMultiplierPortrait.observeAsState()

    // observeAsState returns State objects that recompose readers when the preference changes. The
    // State objects themselves are passed down, not their current values.
    val borderLessEnabled = prefs.keyboard.borderLessEnabled.observeAsState()


    // Each ThemeScreenContent function returns a function, which is invoked right away. The body
    // one receives paddingValues, so it can keep its content clear of the top and bottom bars.
    Scaffold(
        topBar = {
            ThemeScreenContent2(
                navController,
                context,
                keyboardController!!,
                focusRequester,
                isSubmitContainerShown,
                panelVisible,
                isSyroNoEnabled,
                isSyroNoSelected
            )()
        },
        bottomBar = {
            ThemeScreenContent3(
                focusManager,
                focusRequester,
                0
            )()
        }
    ) { paddingValues ->
        ThemeScreenContent(
            slideAnimation,
            fadeAnimation,
            themeManager,
            context,
            finalItemWidth,
            navController,
            keyboardController,
            focusRequester,
            inAppRatingManager,
            florisPreferenceModel(),
            coroutineScope,
            panelVisible,
            isSubmitContainerShown,
            isKeyboardVisible,
            fontSizePrefs,
            borderLessEnabled,
            imageThemes,
            // The same 4dp that ThemeItem pads each tile with.
            4.dp
        )(paddingValues)
    }
}

/**
 * Draws one selectable theme tile. Selection changes four things together: the scale animates
 * between 1.0 and 1.05, the shadow and card elevation go from 2dp to 8dp, and the border goes from
 * 1dp grey to 2dp in the primary colour. The tile content is delegated to ThemeItemContent.
 */
@Composable
fun ThemeItem(
    themeId: Int? = null,
    name: String? = null,
    selected: Boolean,
    onClick: () -> Unit,
    width: Dp
) {
    // Animation for the card when selected
    val scale = animateFloatAsState(
        targetValue = if (selected) 1.05f else 1.0f
    )

    // Card colors
    val cardColors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surface
    )

    // Border styling
    val borderColor =
        if (selected) PRIMARY_COLOR else grey300
    // The border is 2dp only when the tile is selected, and 1dp otherwise.
    val borderWidth = if (selected) 2.dp else 1.dp

    // Modifier order matters here. Padding is outermost, so the tile takes width plus 8dp in the
    // row. graphicsLayer scaling only changes drawing, so the 1.05 growth does not push
    // neighbouring tiles. For example, a 109dp tile draws at about 114.45dp wide but still takes
    // 117dp of layout space.
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(4.dp)
            .height(72.dp)
            .width(width)
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            }
            .shadow(
                elevation = if (selected) 8.dp else 2.dp,
                shape = RoundedCornerShape(
                    16.dp
                )
            ),
        shape = RoundedCornerShape(
            16.dp
        ),
        colors = cardColors,
        elevation = CardDefaults.cardElevation(
            defaultElevation = if (selected) 8.dp else 2.dp
        ),
        border = BorderStroke(
            borderWidth,
            borderColor
        )
    ) {
        // The width is passed as a raw dp number (width.value). The returned function is invoked
        // with the Card's ColumnScope receiver.
        ThemeItemContent(
            width.value,
            themeId,
            name,
            selected
        )(this)
    }
}

/**
 * Draws a user-made theme tile. It is outlined with a 2dp border that uses the primary colour when
 * selected and grey otherwise.
 */
@Composable
fun CustomTheme(
    width: Dp,
    onClick: () -> Unit,
    selected: Boolean,
    name: String
) {
    // clickable comes before padding, so the 4dp padding ring also reacts to taps. The border is
    // drawn inside that padding with 8dp corners, unlike the 16dp corners of ThemeItem.
    Surface(
        modifier = Modifier
            .clickable { onClick() }
            .padding(4.dp)
            .height(72.dp)
            .border(2.dp, if (selected) PRIMARY_COLOR else grey500, RoundedCornerShape(8.dp))
            .width(width),
        color = Color.Unspecified,
    ) {
        // The function returned by CustomThemeContent is invoked with no arguments.
        CustomThemeContent(
            selected,
            name,
            0
        )()
    }
}

/**
 * Uses the same 4dp padding, 72dp height, caller-given width and whole-area click target as the
 * other tiles, so it lines up with them in a row.
 */
@Composable
fun AddThemeButton(
    width: Dp,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .clickable { onClick() }
            .padding(4.dp)
            .height(72.dp)
            .width(width),
        color = Color.Unspecified,
    ) {

    }
}

/**
 * Text field for trying a theme by typing. The caller's focusRequester is attached here so other
 * code can move focus into it. The caller's focusManager goes to the key handler.
 */
@Composable
fun InputFieldToTryTheme(
    focusManager: FocusManager,
    focusRequester: FocusRequester
) {
    // The typed text lives only in this composable, so it is lost when the field leaves
    // composition.
    var text by remember { mutableStateOf("") }
    var isFocused by remember { mutableStateOf(false) }

    // Alpha animated on focus
    val backgroundAlpha = animateFloatAsState(
        targetValue = if (isFocused) 1f else 0f
    )


    val modifier = Modifier
        .fillMaxWidth()
    // onPreviewKeyEvent sees key events before the field does. When the handler's Boolean result
    // is true, the event is consumed and never reaches the text field. ContentOrLtr takes the text
    // direction from the first strong character, falling back to left-to-right when there is none.
    // All three indicator colours are transparent, so no underline is drawn in any state.
    TextField(
        value = text,
        onValueChange = { text = it },
        modifier = modifier
            .onPreviewKeyEvent { InputFieldBackKeyHandler(focusManager, 0)(it) as Boolean }
            .focusRequester(focusRequester),
        textStyle = LocalTextStyle.current.copy(
            textDirection = TextDirection.ContentOrLtr,
        ),
        placeholder = ThemeScreenComposables.tryThemePlaceholder,
        keyboardOptions = KeyboardOptions(),
        shape = RectangleShape,
        colors = TextFieldDefaults.colors(
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
    )
}

// Compact setting row with an icon, a title and trailing content
@Composable
fun CompactSettingItem(
    icon: ImageVector,
    trailingContent: @Composable () -> Unit
) {
    // Layout: a 32dp rounded box holds a 16dp tinted icon, then a 12dp gap and the title. The
    // trailing content sits last.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    settingsCardBgColor,
                    RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = PRIMARY_COLOR
            )
        }
        Spacer(Modifier.width(12.dp))
        // The title is fixed text and does not depend on the icon or on any parameter.
        Text(
            text = "Borderless Keys",
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Medium
            ),
            color = MaterialTheme.colorScheme.onSurface,
        )
        // This weighted spacer takes all leftover width, which pushes trailingContent against the
        // end edge.
        Spacer(Modifier.weight(1f))
        trailingContent()
    }
}

// Theme settings panel
@Composable
fun ModernThemeSettingsPanel(
    modifier: Modifier,
    submitContainerVisibility: MutableState<Boolean>,
    isSubmitContainerShown: MutableState<Boolean>,
    borderLessEnabled: Boolean,
    onBorderLessChange: (Boolean) -> Unit,
    fontSizeMultiplier: Int,
    onFontSizeMultiplierChange: (Int) -> Unit,
    keyboardHeight: Int,
    onKeyboardHeightChange: (Int) -> Unit
) {
    // State for temporary values while sliding
    val tempFontSize = remember { mutableStateOf(fontSizeMultiplier) }
    // Both temporary values are remembered without keys. They are set from the parameters on first
    // composition only, so later changes to fontSizeMultiplier or keyboardHeight do not reset
    // them. They are passed alongside the matching change callbacks.
    val tempKeyboardHeight = remember { mutableStateOf(keyboardHeight) }

    // The enter spec waits 100ms, then fades in and slides up over 400ms. Its offset lambda
    // receives the content height, so the content starts one full height below its place. The exit
    // spec fades out and slides down by the full height over 300ms, with no delay.
    AnimatedVisibility(
        visible = true, // Always visible
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = 100
            )
        ) + slideInVertically(
            initialOffsetY = { it },
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = 100
            )
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 300
            )
        ) + slideOutVertically(
            targetOffsetY = { it },
            animationSpec = tween(
                durationMillis = 300
            )
        )
    ) {
        // The panel body is built by this function from the modifier, the temporary states, the
        // callbacks, both visibility states and the current borderless flag. The result is invoked
        // right away.
        `ThemeScreenKt$ModernThemeSettingsPanel$3`(
            modifier,
            tempKeyboardHeight,
            onKeyboardHeightChange,
            tempFontSize,
            onFontSizeMultiplierChange,
            onBorderLessChange,
            submitContainerVisibility,
            isSubmitContainerShown,
            borderLessEnabled
        )()
    }
}

/**
 * One labelled slider row. The caller owns the value: the slider only reports drags through
 * onValueChange and the end of a drag through onValueChangeFinished.
 */
@Composable
fun CompactSliderSetting(
    text: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    icon: ImageVector
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .background(
                        settingsCardBgColor,
                        RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = PRIMARY_COLOR
                )
            }
            Spacer(Modifier.width(12.dp))
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Medium
                )
            )
            // The value is shown truncated, not rounded. For example, 87.9 is displayed as "87%".
            Text(
                text = "${value.toInt()}%",
                color = PRIMARY_COLOR,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
        Spacer(Modifier.height(4.dp))
        // The 44dp start padding is the 32dp icon box plus the 12dp spacer, so the track lines up
        // under the title text. Tick colours are transparent, so no tick marks are visible.
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.padding(start = 44.dp),
            valueRange = range,
            onValueChangeFinished = onValueChangeFinished,
            colors = SliderDefaults.colors(
                thumbColor = PRIMARY_COLOR,
                activeTrackColor = PRIMARY_COLOR,
                activeTickColor = Color.Transparent,
                inactiveTrackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f),
                inactiveTickColor = Color.Transparent
            )
        )
    }
}

// Theme section title component
@Composable
fun ThemeTitle(modifier: Modifier = Modifier, title: String) {
    // Get the emoji for this category
    val emoji = when (title.lowercase()) {
        "my themes" -> "⭐"
        "nature" -> "🌿"
        "space" -> "🌌"
        "animals" -> "🐾"
        "abstract" -> "🌀"
        "minimal" -> "⚪"
        "sports" -> "⚽"
        "landscape" -> "🏞️"
        "shapes" -> "🔷"
        "ai arts" -> "🖌️"
        "gradients" -> "🌈"
        "colors" -> "🎨"
        "popular" -> "🔥"
        "colours" -> "🎨"
        else -> "🖼️"
    }

    // The emoji above comes from a match on title.lowercase(), which is locale-independent in
    // Kotlin. So "Nature" and "NATURE" both match, "colors" and "colours" share one emoji, and any
    // other title gets the fallback. The caller's modifier is extended with 16dp padding on every
    // side, and the row fills the width.
    Row(
        modifier = modifier
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Display the emoji with appropriate size
        Text(
            text = emoji,
            fontSize = 22.sp,
            modifier = Modifier.padding(end = 8.dp)
        )

        // Display the title with emphasis
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Bold,
                color = PRIMARY_COLOR,
                fontSize = 18.sp,
            )
        )
    }
}

/** Leaves [name] and [data] as a breadcrumb in the crash reports (a Crashlytics log line); no analytics event is sent. */
private fun Iterable<AnalyticEventsConsumer>.leaveBreadcrumb(name: String, data: Map<String, Any?>) {
    // The log line is the name, a space, then the map's toString. For example: theme_selected
    // {theme_name=Ocean}.
    FirebaseCrashlytics.getInstance().log("$name $data")
}

/**
 * Applies a chosen theme in a fixed order. It leaves a crash-report breadcrumb, shows the soft
 * keyboard, focuses the requester and updates the rating score. The preference is written last.
 */
fun setTheme(
    keyboardController: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    inAppRatingManager: Lazy<InAppRatingManager>,
    prefsModel: CachedPreferenceModel<AppPrefs>,
    selectedTheme: String,
) {
    // Delegating with by reads the preference model from the cached holder when prefs is first
    // used.
    val prefs by prefsModel
    Analytics.analyticsProvider.leaveBreadcrumb("theme_selected", mapOf(
        "theme_name" to selectedTheme
    ))
    // With a null controller this call is skipped, and the function still continues.
    keyboardController?.show()
    // Compose throws if this requester is not attached to a composable through
    // Modifier.focusRequester when the call runs. Callers must invoke this only while that
    // composable is on screen.
    focusRequester.requestFocus()
    inAppRatingManager.value.updateScore(1, false)
    // The name is stored as given. No check is made here that a theme with that name exists.
    prefs.theme.selectedTheme.set(selectedTheme, true)
}
