/*
 * Maps a theme ActivityState to what the app shows and stores: a composable renders
 * ThemeSyncStateContent inside MediaSessionHelper.WrapContent, and a lookup returns the light or
 * dark theme Pref from AppPrefs, read through the given PrefsDelegate.
 */
package app.theme2

import android.support.v4.media.session.MediaSessionHelper
import androidx.compose.runtime.Composable
import app.navigation.AppPrefs
import prefmodel.Pref
import storage.prefs.PrefsDelegate

object ThemeManagerBindings {
    @Composable
    fun ShowThemeSyncState(themeState: ActivityState?) {
        MediaSessionHelper.WrapContent {
            // show the output in the UI
            ThemeSyncStateContent(themeState)
        }
    }

    fun themePrefFor(themeState: ActivityState?, prefsDelegate: PrefsDelegate): Pref {
        val prefs: AppPrefs by prefsDelegate
        return when (themeState) {
            ActivityState.LightTheme -> prefs.theme.lightThemePref
            ActivityState.DarkTheme -> prefs.theme.darkThemePref
            // NumModes and null name no theme, so both throw here.
            ActivityState.NumModes -> error("internal error in manager logic")
            null -> throw NoWhenBranchMatchedException()
        }
    }
}
