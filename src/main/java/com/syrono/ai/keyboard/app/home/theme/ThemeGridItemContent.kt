/*
 * Renders theme picker content: either one cell of a theme grid, picked by index, or, for variant
 * 3, a whole fixed-height three-column grid for one image theme category. The secondary
 * constructors set the variant: the custom-theme one stores a NavHostController in the theme
 * manager slot and fixes variant 2, while the category one bundles its arguments into a
 * CategoryGrid and fixes variant 3. The indexed invoke serves variants 0–2; the no-arg invoke
 * needs the CategoryGrid. Clicks go to ThemeScreenAction2 or ThemeScreenAction1 instances that are
 * remembered across recompositions.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.usecases.InAppRatingManager

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import java.util.ArrayList
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope

// Grid item: variants 0 and 1 show built-in themes, variant 2 shows custom themes and the add button;
// variant 3 is one image theme category's whole grid.
class ThemeGridItemContent(
    private val items: ArrayList<String>,
    private val keyboard: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inAppRatingManagerDelegate: Lazy<*>?,
    private val prefsDelegate: CachedPreferenceModel<AppPrefs>?,
    private val itemWidth: Float,
    private val themeManagerDelegate: Any,
    private val selectedThemeDelegate: State<String?>?,
    private val variant: Int,
    private val category: CategoryGrid? = null,
) {

    /** What variant 3 shows: one category of [imageThemes]. */
    class CategoryGrid(
        val imageThemes: MutableState<Map<String?, List<ThemeImage>>>,
        val category: String?,
        val itemPadding: Dp,
        val selectedTheme: State<String>,
        val keyboard: SoftwareKeyboardController?,
        val focusRequester: FocusRequester,
        val inAppRatingManager: Lazy<InAppRatingManager>,
        val prefs: CachedPreferenceModel<AppPrefs>,
        val scope: CoroutineScope,
        val themeManager: Lazy<ThemeManager>,
        val itemWidth: Dp,
    )

    /**
     * Category constructor: items is empty and the rating, prefs and selection delegates are null,
     * so only the no-arg invoke has data to use; the Dp width is stored as its raw Float value.
     */
    constructor(
        imageThemes: MutableState<Map<String?, List<ThemeImage>>>,
        category: String?,
        itemPadding: Dp,
        selectedTheme: State<String>,
        keyboard: SoftwareKeyboardController?,
        focusRequester: FocusRequester,
        inAppRatingManager: Lazy<InAppRatingManager>,
        prefs: CachedPreferenceModel<AppPrefs>,
        scope: CoroutineScope,
        themeManager: Lazy<ThemeManager>,
        itemWidth: Dp,
    ) : this(
        ArrayList(), keyboard, focusRequester, null, null, itemWidth.value, themeManager, null, 3,
        CategoryGrid(imageThemes, category, itemPadding, selectedTheme, keyboard, focusRequester, inAppRatingManager, prefs, scope, themeManager, itemWidth),
    )

    /**
     * Custom-theme constructor: the NavHostController goes into the themeManagerDelegate slot,
     * which the indexed invoke's else branch casts back to NavHostController.
     */
    constructor(
        items: ArrayList<String>,
        itemWidth: Float,
        navController: NavHostController,
        keyboard: SoftwareKeyboardController?,
        focusRequester: FocusRequester,
        inAppRatingManagerDelegate: Lazy<*>,
        prefsDelegate: CachedPreferenceModel<AppPrefs>,
        selectedThemeDelegate: State<String?>
    ) : this(
        items,
        keyboard,
        focusRequester,
        inAppRatingManagerDelegate,
        prefsDelegate,
        itemWidth,
        navController,
        selectedThemeDelegate,
        2
    )

    /**
     * Draws the cell for items[index]; index must lie within items.
     */
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        val theme = items[index]
        when (variant) {
            // Before the lookup, the lazy theme manager's value is read and dropped, which
            // initializes it.
            0, 1 -> {
                (themeManagerDelegate as Lazy<*>).value as ThemeManager
                // The drawable is found through the companion from the theme's string id alone.
                val themeResource = ThemeManager.getDrawableFromId(theme)
                // Built-in themes match the stored selection by exact string equality.
                val isSelected = selectedThemeDelegate!!.value == theme
                // The click handler is rebuilt only when a captured value changes.
                val onClick = remember(keyboard, focusRequester, inAppRatingManagerDelegate, prefsDelegate, theme) {
                    // The last argument maps variant 0 to 1 and variant 1 to 2; custom themes pass
                    // 0.
                    ThemeScreenAction2(theme, keyboard, focusRequester, inAppRatingManagerDelegate!!, prefsDelegate!!, if (variant == 0) 1 else 2)
                }
                ThemeItem(themeId = themeResource, selected = isSelected, onClick = { onClick() }, width = itemWidth.dp)
            }
            else -> {
                // The "__add__" entry marks the add-theme button cell rather than a theme.
                if (theme == "__add__") {
                    val navController = themeManagerDelegate as NavHostController
                    // Keyed only on navController, so the same action object survives
                    // recomposition.
                    val onAdd = remember(navController) { ThemeScreenAction1(navController, 0) }
                    AddThemeButton(itemWidth.dp) { onAdd() }
                } else {
                    val selectedTheme = selectedThemeDelegate!!.value
                    // Custom selections carry a prefix: item "ocean" is selected when the stored
                    // theme is "custom_theme_ocean".
                    val isSelected = selectedTheme == "custom_theme_$theme"
                    val onClick = remember(keyboard, focusRequester, inAppRatingManagerDelegate, prefsDelegate, theme) {
                        ThemeScreenAction2(theme, keyboard, focusRequester, inAppRatingManagerDelegate!!, prefsDelegate!!, 0)
                    }
                    CustomTheme(itemWidth.dp, { onClick() }, isSelected, theme)
                }
            }
        }
    }

    /**
     * Whole-grid rendering for variant 3; category!! throws NullPointerException when no
     * CategoryGrid was given.
     */
    @Composable
    operator fun invoke() {
        val grid = category!!
        val imageThemes = grid.imageThemes
        val itemPadding = grid.itemPadding
        // A missing or null category key gives an empty list, so numRows is 0 and the grid has
        // zero height.
        val categoryThemes = imageThemes.value[grid.category] ?: emptyList()
        // three themes per row
        val numRows = ceil(categoryThemes.size / 3.0).toInt()
        // Height is fixed from the row count: 7 themes give ceil(7/3.0) = 3 rows, and with 8.dp
        // padding the height is (16 + 72) × 3 = 264.dp.
        LazyVerticalGrid(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .height(((itemPadding * 2) + 72.dp) * numRows),
            columns = GridCells.Fixed(3),
            content = ThemeScreenPopularItemsLambdaItem(
                categoryThemes, grid.keyboard, grid.focusRequester, grid.inAppRatingManager, grid.prefs,
                grid.scope, grid.themeManager, grid.itemWidth.value, grid.selectedTheme
            ),
        )
    }
}
