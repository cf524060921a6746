/*
 * Draws the theme picker screen: an optional settings overlay on top of a scrolling list of
 * themes. The constructor takes all the state and dependencies, and invoke draws them. The overlay
 * shows only when submitContainerVisibility is true, the keyboard state is Opened and
 * isSubmitContainerShown is false. The list slides and fades by reading the offsetX and alpha
 * animatables. The list shows one row of color and popular themes, then a header and a grid for
 * each image category, with gaps between categories.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.usecases.InAppRatingManager

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.lib.compose.Keyboard
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.CoroutineScope

class ThemeScreenContent(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val themeManager: Lazy<ThemeManager>,
    private val context: Context,
    private val itemWidth: Dp,
    private val navController: NavHostController,
    private val keyboard: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inAppRatingManager: Lazy<InAppRatingManager>,
    private val prefs: CachedPreferenceModel<AppPrefs>,
    private val scope: CoroutineScope,
    private val submitContainerVisibility: MutableState<Boolean>,
    private val isSubmitContainerShown: MutableState<Boolean>,
    private val isKeyboardOpen: State<Keyboard?>,
    private val fontSizeMultiplierPortrait: State<Int>,
    private val borderLessEnabled: State<Boolean>,
    private val imageThemes: MutableState<Map<String?, List<ThemeImage>>>,
    private val itemPadding: Dp,
) {
    /**
     * Each read of appPrefs goes through the prefs delegate, so the panel callbacks and the list
     * share the preference model passed in.
     */
    private val appPrefs by prefs

    /**
     * Being an operator invoke, an instance is drawn by calling it directly, e.g.
     * ThemeScreenContent(...)(innerPadding).
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Observed as state so that a change of the selected theme recomposes both the color row
        // and every grid that receives it.
        val selectedTheme = appPrefs.theme.selectedTheme.observeAsState()
        // The first access to themeManager.value creates the lazily held manager.
        val popularThemes = themeManager.value.popularThemes
        val colorThemes = themeManager.value.colorThemes
        if (submitContainerVisibility.value) {
            // Example: visibility true, keyboard Opened and shown false draws the overlay; after a
            // tap on the backdrop sets shown to true, the overlay stays hidden until something
            // sets it back to false.
            if (isKeyboardOpen.value == Keyboard.Opened && !isSubmitContainerShown.value) {
                // The maximum zIndex puts this box above its siblings, such as the LazyColumn
                // emitted after it, which would otherwise draw on top.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .zIndex(Float.MAX_VALUE),
                ) {
                    // The backdrop fills the box and catches taps outside the panel, which close
                    // the overlay and mark it as already shown.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .blur(8.dp)
                            .background( // dimmed, blurred backdrop behind the settings panel
                                color = grey700.copy(alpha = 0.2f),
                                shape = RectangleShape,
                            )
                            .clickable(
                                onClick = {
                                    submitContainerVisibility.value = false
                                    isSubmitContainerShown.value = true
                                },
                            ),
                    )
                    // The panel sits at the bottom and uses imePadding to stay above the soft
                    // keyboard; every change is written straight to the keyboard preferences,
                    // while the height value is observed here and the other values come from the
                    // State parameters.
                    ModernThemeSettingsPanel(
                        modifier = Modifier.align(Alignment.BottomCenter).imePadding(),
                        submitContainerVisibility = submitContainerVisibility,
                        isSubmitContainerShown = isSubmitContainerShown,
                        borderLessEnabled = borderLessEnabled.value,
                        onBorderLessChange = {
                            appPrefs.keyboard.borderLessEnabled.set(it)
                        },
                        fontSizeMultiplier = fontSizeMultiplierPortrait.value,
                        onFontSizeMultiplierChange = {
                            appPrefs.keyboard.fontSizeMultiplierPortrait.set(it)
                        },
                        keyboardHeight = appPrefs.keyboard.heightFactorPortrait.observeAsState().value,
                        onKeyboardHeightChange = {
                            appPrefs.keyboard.heightFactorPortrait.set(it)
                        },
                    )
                }
            }
        }
        // Reading the animatables inside graphicsLayer means each animation frame only updates the
        // layer and does not recompose the list items.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(innerPadding)
                .graphicsLayer {
                    this.translationX = offsetX.value
                    // The qualified this is needed because a plain alpha here refers to the layer
                    // scope's own alpha property.
                    this.alpha = this@ThemeScreenContent.alpha.value
                },
            content = {
                item {
                    // The first list item is the row of color and popular themes, built from the
                    // two lists read above.
                    SetColorThemeRow(
                        themeManager = themeManager,
                        context = context,
                        itemWidth = itemWidth,
                        navController = navController,
                        selectedTheme = selectedTheme,
                        keyboard = keyboard,
                        focusRequester = focusRequester,
                        inAppRatingManager = inAppRatingManager,
                        prefs = prefs,
                        popularThemes = popularThemes,
                        colorThemes = colorThemes,
                        scope = scope,
                    )
                }
                imageThemes.value.keys.forEachIndexed { index, category ->
                    item {
                        // One header for each map key; the key type allows a null category, and it
                        // is passed on as it is.
                        CategoryHeader(category, context, prefs)
                    }
                    item {
                        // The grid object is built and then called at once with the trailing ().
                        ThemeGridItemContent(
                            imageThemes = imageThemes,
                            category = category,
                            itemPadding = itemPadding,
                            selectedTheme = selectedTheme,
                            keyboard = keyboard,
                            focusRequester = focusRequester,
                            inAppRatingManager = inAppRatingManager,
                            prefs = prefs,
                            scope = scope,
                            themeManager = themeManager,
                            itemWidth = itemWidth,
                        )()
                    }
                    // The spacer goes only between categories: with three keys, indexes 0 and 1
                    // get one and index 2 does not.
                    if (index < imageThemes.value.keys.size - 1) {
                        item {
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(8.dp),
                            )
                        }
                    }
                }
                item {
                    // This spacer has no size of its own, so its 8dp vertical padding gives 16dp
                    // of space at the end of the list.
                    Spacer(
                        modifier = Modifier
                            .padding(vertical = 8.dp),
                    )
                }
            },
        )
    }
}
