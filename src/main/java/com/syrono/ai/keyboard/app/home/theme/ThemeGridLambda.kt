package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import java.util.ArrayList

// Fills a theme grid; variant 2 holds a NavHostController in place of the theme manager delegate.
class ThemeGridLambda(
    private val items: ArrayList<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inAppRatingManagerDelegate: Lazy<*>,
    private val prefsDelegate: CachedPreferenceModel<AppPrefs>,
    private val itemWidth: Float,
    private val themeManagerDelegate: Any,
    private val selectedThemeDelegate: State<String?>,
    private val variant: Int
) : (LazyGridScope) -> Unit {

    /**
     * Secondary constructor for custom themes. It puts navController in the themeManagerDelegate
     * slot and fixes variant at 2. Variants 0 and 1 cast that slot to Lazy and
     * would throw ClassCastException if built this way.
     */
    constructor(
        items: ArrayList<String>,
        itemWidth: Float,
        navController: NavHostController,
        keyboardController: SoftwareKeyboardController?,
        focusRequester: FocusRequester,
        inAppRatingManagerDelegate: Lazy<*>,
        prefsDelegate: CachedPreferenceModel<AppPrefs>,
        selectedThemeDelegate: State<String?>
    ) : this(
        items,
        keyboardController,
        focusRequester,
        inAppRatingManagerDelegate,
        prefsDelegate,
        itemWidth,
        navController,
        selectedThemeDelegate,
        2
    )

    override fun invoke(GridItems: LazyGridScope) {

        // Any variant other than 0 or 1 takes the else branch, which casts themeManagerDelegate to
        // NavHostController. The item count is items.size at this call, and each item later reads
        // items[index] from the same list.
        when (variant) {
            0, 1 -> {
                val content = ThemeGridItemContent(
                    items = items,
                    itemWidth = itemWidth,
                    themeManagerDelegate = themeManagerDelegate as Lazy<*>,
                    selectedThemeDelegate = selectedThemeDelegate,
                    keyboard = keyboardController,
                    focusRequester = focusRequester,
                    inAppRatingManagerDelegate = inAppRatingManagerDelegate,
                    prefsDelegate = prefsDelegate,
                    variant = variant
                )
                GridItems.items(items.size) { index -> content(this, index) }
            }

            else -> {
                // ThemeGridItemContent is built through its NavHostController constructor, so its
                // variant is also 2 and it uses the custom-theme branch.
                val content = ThemeGridItemContent(
                    items = items,
                    itemWidth = itemWidth,
                    navController = themeManagerDelegate as NavHostController,
                    keyboard = keyboardController,
                    focusRequester = focusRequester,
                    inAppRatingManagerDelegate = inAppRatingManagerDelegate,
                    prefsDelegate = prefsDelegate,
                    selectedThemeDelegate = selectedThemeDelegate
                )
                GridItems.items(items.size) { index -> content(this, index) }
            }
        }
    }
}
