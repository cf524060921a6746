/*
 * Builds the popular-themes section as one lazy-list item: the popularThemes string is turned into
 * a ThemeImage list by convertMyThemesToList and shown in a three-column grid nested inside the
 * outer list. The grid is given an explicit height from the theme count, because a vertically
 * scrolling grid placed inside a lazy list needs a bounded height. Its cells come from
 * ThemeScreenPopularGridContent.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import com.syrono.ai.keyboard.usecases.InAppRatingManager

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import convertMyThemesToList

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlin.math.ceil

class ThemeScreenPopularItemsLambda(private val popularThemes: String, private val itemWidth: Float, private val prefsDelegate: CachedPreferenceModel<AppPrefs>, private val inAppRatingManagerDelegate: Lazy<InAppRatingManager>, private val focusRequester: FocusRequester, private val keyboard: SoftwareKeyboardController?, private val selectedThemeDelegate: MutableState<String>, private val themeManagerDelegate: Lazy<ThemeManager>, private val itemPadding: Float): @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Parsed again on every recomposition of this item.
        val themeImages = convertMyThemesToList(popularThemes)
        // For example, with itemPadding 8 and 7 themes, the row count is ceil(7 / 3.0) = 3, so the
        // height is (72 + 8 + 8) * 3 = 264dp; an empty list gives 0dp.
        LazyVerticalGrid(
            // Fixed height for the nested grid: one 72dp row (plus padding) per three themes.
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .height(
                    (
                            ((72 + itemPadding + itemPadding) * (ceil((themeImages.size / 3.0)).toInt()))
                                .dp
                            )
                ),
            columns = GridCells.Fixed(3),
            content = remember(themeImages, themeManagerDelegate, selectedThemeDelegate, keyboard, focusRequester, inAppRatingManagerDelegate, prefsDelegate, itemWidth) {
                // The grid content is recreated only when one of the remembered keys changes, such
                // as a parsed list that compares unequal to the previous one.
                ThemeScreenPopularGridContent(themeImages, keyboard, focusRequester, inAppRatingManagerDelegate, prefsDelegate, itemWidth, themeManagerDelegate, selectedThemeDelegate)
            },
        )
    }
}
