/*
 * Applies a theme by passing the keyboard controller, focus requester, lazily created rating
 * manager and preferences on to setTheme. Only the theme name changes with classId.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.usecases.InAppRatingManager

import com.syrono.ai.keyboard.app.AppPrefs

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

class ThemeScreenAction2(
    val item: String,
    val keyboard: SoftwareKeyboardController?,
    val focusRequester: FocusRequester,
    val inAppRatingManager: Lazy<*>,
    val prefs: CachedPreferenceModel<*>,
    val classId: Int,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Both casts are unchecked, so a wrong element type only fails once the values are used
        // inside setTheme.
        val inAppRatingManager = inAppRatingManager as Lazy<InAppRatingManager>
        val prefs = prefs as CachedPreferenceModel<AppPrefs>
        when (classId) {
            // Custom themes are saved under a prefixed name, so item "ocean" is applied as
            // "custom_theme_ocean". Cases 1 and else pass item unchanged.
            0 -> setTheme(keyboard, focusRequester, inAppRatingManager, prefs, "custom_theme_" + item)
            1 -> setTheme(keyboard, focusRequester, inAppRatingManager, prefs, item)
            else -> setTheme(keyboard, focusRequester, inAppRatingManager, prefs, item)
        }
        return Unit
    }
}
