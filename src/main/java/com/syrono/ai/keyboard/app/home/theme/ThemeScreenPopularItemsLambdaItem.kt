/*
 * Turns a list of themes into a LazyGridScope builder that adds one grid cell per theme, with each
 * cell drawn by a single shared ThemeScreenItemContent.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import com.syrono.ai.keyboard.usecases.InAppRatingManager

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrono.ai.keyboard.ime.theme.ThemeManager

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlinx.coroutines.CoroutineScope

internal class ThemeScreenPopularItemsLambdaItem(private val items: List<ThemeImage>, private val keyboard: SoftwareKeyboardController?, private val focusRequester: FocusRequester, private val inAppRatingManager: Lazy<InAppRatingManager>, private val prefs: CachedPreferenceModel<AppPrefs>, private val scope: CoroutineScope, private val themeManager: Lazy<ThemeManager>, private val itemWidth: Float, private val selectedTheme: State<String>) : (LazyGridScope) -> Unit {
    /**
     * Created once per instance, so every cell shares the same renderer and its captured
     * dependencies.
     */
    private val content = ThemeScreenItemContent(items, keyboard, focusRequester, inAppRatingManager, prefs, scope, themeManager, itemWidth, selectedTheme)

    override fun invoke(gridScope: LazyGridScope) {
        // Keys use themeID so that a cell keeps its state when the list order changes; the IDs
        // must be unique, since Compose lazy grids reject duplicate keys.
        gridScope.items(
            count = items.size,
            key = { index -> items[index].themeID },
        ) { index -> content(this, index) }
    }

}
