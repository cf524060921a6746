/*
 * Builds the typing settings screen in Compose. NewTypingScreen collects the lifecycle owner, nav
 * controller, context and preference delegates, then passes them to a Scaffold with a top bar, a
 * preview keyboard field at the bottom and a scrolling list of typing rows. Two Animatables
 * created once in NewTypingScreen are driven by a single LaunchedEffect and read by the list's
 * graphics layer, so the list slides in from the left while fading in. The same effect ties the
 * smartbar layout preference to the suggestion toggle. IOSSwitch is a separate animated toggle
 * drawn in the theme colors.
 */
package com.syrono.ai.keyboard.app.home.typing

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import android.content.Context
import app.autocorrect.ui.SettingsRowNavigate
import app.navigation.AppPrefs
import app.settings.SettingsNavigationAction
import app.signin.OnboardingPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.grey300
import com.syrono.ai.keyboard.app.components.ModernTopBar
import com.syrono.ai.keyboard.app.home.media.`NewMediaScreenKt$NewMediaScreen$2$2`
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager
import com.syrono.ai.keyboard.ime.smartbar.SmartbarLayout
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.nextSentenceSuggestionManager
import kotlinx.coroutines.launch

/**
 * Stateless toggle: the caller owns checked, a tap reports the inverse of the current value, and
 * the thumb moves only once the caller recomposes with the new value.
 */
@Composable
fun IOSSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Animates between 0 and 1 over 200 ms whenever checked changes; a change mid-animation
    // retargets from the current position instead of jumping.
    val thumbPosition by animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        animationSpec = tween(durationMillis = 200),
        label = "switch_scale",
    )
    // Track of 51 by 31 dp with a 16 dp corner radius, so both ends come out fully round.
    Box(
        modifier = modifier
            .width(51.dp)
            .height(31.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                if (checked) {
                    // On: gradient across the two theme colors.
                    Brush.linearGradient(listOf(PURPLE_600, PRIMARY_COLOR))
                } else {
                    // Off: a two-stop gradient of one grey, which paints flat grey but keeps both
                    // branches of type Brush.
                    Brush.linearGradient(listOf(grey300, grey300))
                }
            )
            .clickable { onCheckedChange(!checked) },
        contentAlignment = Alignment.CenterStart,
    ) {
        // Thumb slides from 2dp to 22dp as the switch turns on
        Box(
            modifier = Modifier
                .size(27.dp)
                .offset(x = (thumbPosition * 20 + 2).dp)
                .clip(CircleShape)
                .background(Color.White)
                .scale(0.9f)
        )
    }
}

/**
 * Owns the animation state and the preview controller so they survive recomposition, and hands
 * them down to the bars and the content.
 */
@Composable
fun NewTypingScreen() {
    // Passed to the preference observer below as its lifecycle owner.
    val owner = LocalLifecycleOwner.current
    val navController = LocalNavController.current
    val context = LocalContext.current
    // Starts false and is only passed to the top bar as showSmartBarExtended.
    var canScroll by remember { mutableStateOf(false) }
    val nextSentenceSuggestionManager by context.nextSentenceSuggestionManager()
    val prefs by florisPreferenceModel()
    val hasBlocking by context.blockingPref()

    // Used as a graphics-layer translation, so -300 is in pixels, not dp: the list starts 300 px
    // left of its resting place.
    val offsetX = remember {
        Animatable(
            -300f // Initial offset
        )
    }
    // Starts fully transparent so the list is hidden until the fade begins.
    val alpha = remember {
        Animatable(0f) // Initial alpha
    }

    // Remembered, so the same controller reaches the bottom bar on every recomposition.
    val previewController = rememberPreviewFieldController()
    // Runs on each composition of this screen, keeping the preview field shown while the screen is
    // up.
    previewController.setVisible(true)

    // Keyed on Unit, so the animations and the observer registration run once when the screen
    // enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // Launched in the effect's scope, whose frame clock the animations need. The two launches
        // run at once, so the slide and the fade overlap.
        launch {
            // Damping ratio 1 is critical damping, so the list eases from -300 to 0 without
            // overshooting; the low stiffness makes the motion slow.
            offsetX.animateTo(
                targetValue = 0f, // Target offset (final position)
                animationSpec = spring(dampingRatio = 1f, stiffness = 50f)
            )
        }
        launch {
            // Reaches full opacity after 600 ms with the default tween easing.
            alpha.animateTo(
                targetValue = 1f, // Target alpha (full visibility)
                animationSpec = tween(durationMillis = 600)
            )
        }
        // Each value the observer receives rewrites the layout preference. Enabled picks the
        // extended suggestions-plus-actions bar and disabled picks actions only, so a suggestion
        // change made anywhere also switches the layout.
        prefs.suggestion.enabled.observe(owner) { enabled ->
            if (enabled) {
                prefs.smartbar.layout.set(
                    SmartbarLayout.SUGGESTIONS_ACTIONS_EXTENDED
                )
            } else {
                prefs.smartbar.layout.set(
                    SmartbarLayout.ACTIONS_ONLY
                )
            }
        }
    }

    // The content lambda receives padding that keeps the list clear of the top and bottom bars.
    Scaffold(
        topBar = {
            NewTypingScreenTopAppBar(
                navController = navController,
                showSmartBarExtended = canScroll,
                prefs = prefs
            )
        },
        bottomBar = { NewTypingScreenBottomBar(previewController = previewController) },
        content = { contentPadding ->
            NewTypingScreenContent(
                offsetX = offsetX,
                alpha = alpha,
                prefs = prefs,
                nextSentenceSuggestionManger = nextSentenceSuggestionManager,
                hasBlocking = hasBlocking,
                navController = navController,
                context = context,
                contentPadding = contentPadding
            )
        }
    )
}

/**
 * Title and back arrow; the overflow menu is the typing reset menu (the media screen's menu
 * lambda, id 11).
 */
@Composable
fun NewTypingScreenTopAppBar(
    navController: NavController,
    showSmartBarExtended: Boolean,
    prefs: AppPrefs,
) {
    // Open state of the overflow menu, held here and handed to the menu so it persists across
    // recompositions of the bar.
    val showMenu = remember { mutableStateOf(false) }
    // Back pops one entry off the navigation stack.
    ModernTopBar(
        title = stringRes(R.string.settings__typing__title),
        onNavigateBack = { navController.popBackStack() },
        actions = { `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showMenu, 11).Content() },
    )
}

/** The preview field to try the keyboard in. */
@Composable
fun NewTypingScreenBottomBar(previewController: PreviewFieldController) {
    PreviewKeyboardField(previewController)
}

/**
 * The typing rows (TypingSettingsItem ids 0 to 9) under their two headers, with the autocorrect by
 * language row after auto-correction, sliding and fading in with [offsetX] and [alpha].
 */
@Composable
fun NewTypingScreenContent(
    offsetX: Animatable<Float, *>,
    alpha: Animatable<Float, *>,
    prefs: AppPrefs,
    nextSentenceSuggestionManger: NextSentenceSuggestionManager,
    hasBlocking: OnboardingPrefs,
    navController: NavHostController,
    context: Context,
    contentPadding: PaddingValues,
) {
    // Taken without the by delegate, so the rows get the model object itself rather than the
    // AppPrefs value held in prefs.
    val prefsModel = florisPreferenceModel()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .graphicsLayer {
                // Reading the Animatable values inside graphicsLayer means each animation frame
                // only redraws the layer, without recomposing or relaying out the list.
                translationX = offsetX.value
                // The explicit this is needed because the alpha parameter shadows the layer's
                // alpha property.
                this.alpha = alpha.value
            },
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Header, then one item per id from 0 to 3.
        item(content = TypingSuggestionsLabel)
        for (id in 0..3) {
            // TypingSettingsItem returns a lambda that is invoked with the item's LazyItemScope.
            item { TypingSettingsItem(prefsModel, id)(this) }
        }
        item(content = AdvancedLabel)
        for (id in 4..9) {
            item { TypingSettingsItem(prefsModel, id)(this) }
            // Inserted right after id 4, so the advanced section reads row 4, the navigation row,
            // then rows 5 to 9.
            if (id == 4) item { SettingsRowNavigate { SettingsNavigationAction(navController, 8).invoke() } }
        }
    }
}
