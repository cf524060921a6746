/*
 * Handles a tap on an image theme: it logs the choice to Analytics, applies the theme ID through
 * setTheme on the calling thread, then starts setImageTheme for the full ThemeImage in the
 * background on the given scope.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import com.syrono.ai.keyboard.usecases.InAppRatingManager

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrono.ai.keyboard.ime.theme.ThemeManager

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ThemeScreenImageThemeAction(private val theme: ThemeImage, private val scope: CoroutineScope, private val keyboard: SoftwareKeyboardController?, private val focusRequester: FocusRequester, private val inAppRatingManager: Lazy<InAppRatingManager>, private val prefs: CachedPreferenceModel<AppPrefs>, private val themeManagerDelegate: Lazy<ThemeManager>) : Function0<Unit> {
    override fun invoke() {
        Analytics.track(
            "set_image_theme_selected",
            mapOf(
                "theme_name" to theme.themeID,
                "theme_category" to theme.themeCategoryTitle
            )
        )
        // Stored as a user property in addition to the one-off event above.
        Analytics.setUserProperty("theme_name", theme.themeID)

        setTheme(keyboard, focusRequester, inAppRatingManager, prefs, theme.themeID)
        // with(Dispatchers) only brings IO into reach; setImageTheme is launched on the IO
        // dispatcher after setTheme has returned, and it does not run to completion if scope is
        // cancelled.
        with(Dispatchers) {
            scope.launch(IO) {
                setImageTheme(theme, themeManagerDelegate)
            }
        }
    }

}
