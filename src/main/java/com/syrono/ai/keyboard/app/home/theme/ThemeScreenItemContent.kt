/*
 * Renders one cell of a theme grid: given an index, it looks up the ThemeImage, draws a ThemeItem
 * marked selected when its themeID equals the current selectedTheme value, and wires the click to
 * a ThemeScreenImageThemeAction for that theme.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import com.syrono.ai.keyboard.usecases.InAppRatingManager

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.ime.theme.ThemeManager

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlinx.coroutines.CoroutineScope

internal class ThemeScreenItemContent(private val items: List<ThemeImage>, private val keyboard: SoftwareKeyboardController?, private val focusRequester: FocusRequester, private val inAppRatingManager: Lazy<InAppRatingManager>, private val prefs: CachedPreferenceModel<AppPrefs>, private val scope: CoroutineScope, private val themeManager: Lazy<ThemeManager>, private val itemWidth: Float, private val selectedTheme: State<String>) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must lie in 0 until items.size, otherwise the list lookup throws.
        val themeInfo = items[index]
        val themeImage = themeInfo.thumbnailImage
        // Reading selectedTheme.value here makes the cell recompose when the selection changes,
        // while the click handler is remembered and rebuilt only when one of its dependencies or
        // the theme at this index changes.
        ThemeItem(name = themeImage, selected = selectedTheme.value == themeInfo.themeID, width = itemWidth.dp, onClick = remember(keyboard, focusRequester, inAppRatingManager, prefs, this.scope, themeManager, themeInfo) {
            ThemeScreenImageThemeAction(themeInfo, this.scope, keyboard, focusRequester, inAppRatingManager, prefs, themeManager)
        })
    }

}
