package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * Shows one category's image themes as a fixed three-column grid whose height is set up front, so
 * it can sit inside an item of the outer vertical list.
 */
class ThemeGridItemContent(
    private val imageThemes: MutableState<MutableMap<String, List<ThemeImage>>>,
    private val category: String,
    private val itemPadding: Dp,
    private val selectedTheme: MutableState<Theme>,
    private val keyboard: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inAppRatingManager: Lazy<InAppRatingManager>,
    private val prefs: CachedPreferenceModel<AppPrefs>,
    private val scope: CoroutineScope,
    private val themeManager: Lazy<ThemeManager>,
    private val itemWidth: Dp,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {

        // An unknown category gives an empty list, so numRows is 0 and the grid gets zero height.
        val popularImageThemes = imageThemes.value[category] ?: emptyList()
        // three themes per row
        val numRows = ceil(popularImageThemes.size / 3.0).toInt()
        val cellsConfig = GridCells.Fixed(3)
        // A lazy grid nested in a vertically scrolling list cannot be measured with unbounded
        // height. Each row is therefore given 72dp plus padding on both sides. For example, 7
        // themes give ceil(7 / 3.0) = 3 rows; with 8dp padding the height is (16 + 72) * 3 =
        // 264dp.
        LazyVerticalGrid(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .height(((itemPadding * 2) + 72.dp) * numRows),
            columns = cellsConfig,
            content = {
                items(popularImageThemes.size) { index ->
                    val imageTheme = popularImageThemes[index]
                    // No card is drawn while the selected theme has no variant, but the item slot
                    // still exists.
                    selectedTheme.value.variant?.let {
                        SetImageThemeCard(
                            modifier = Modifier
                                .width(itemWidth)
                                .animateItem()
                                .combinedClickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(bounded = true),
                                    onClick = {
                                        keyboard?.hide()
                                        themeManager.value.setTonalPalette(
                                            customPalette = imageTheme.tonalPalette,
                                        )
                                        inAppRatingManager.value.incrementCounter("theme_select")
                                        if (imageTheme.isSetAsKeyboardThemeRecently()) {
                                            // The palette and the rating counter have already been
                                            // applied at this point. Only the image download is
                                            // skipped for a theme set recently.
                                            return@combinedClickable
                                        }
                                        scope.launch {
                                            // The download is started from the screen's scope, so
                                            // the click handler returns at once.
                                            setImageTheme(imageTheme, themeManager)
                                        }
                                    },
                                ),
                            selectedTheme = selectedTheme,
                            theme = imageTheme,
                            focusRequester = focusRequester,
                            keyboard = keyboard,
                            prefs = prefs,
                            themeManager = themeManager,
                        )
                    }
                }
            },
        )
    }
}
