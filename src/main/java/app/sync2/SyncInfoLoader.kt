package app.sync2

import android.content.Context
import app.navigation.AppPrefs
import app.sync.model.SettingsSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.prefs.PrefValue

class SyncInfoLoader {

    /**
     * Each setting is read on its own, so one failing read (missing pref or wrong type) gives null
     * for that field only.
     */
    suspend fun loadSyncInfo( appPrefs: AppPrefs, context: Context): SettingsSummary {

        val themeRef: String? = runCatching {
            // The theme is read on the main dispatcher; the other two reads run on the caller's
            // dispatcher.
            withContext(Dispatchers.Main.immediate) {
                (appPrefs.appearance.theme as PrefValue).get() as String
            }
        }.getOrElse {
            null
        }
        // Underscores become spaces and letters become upper case, e.g. "dark_blue" becomes "DARK
        // BLUE".
        val theme = themeRef?.replace('_', ' ')?.uppercase()

        val highContrast = runCatching {
            (appPrefs.accessibility.highContrast as PrefValue).get() as Boolean

        }.getOrElse {
            null
        }

        val gesturesEnabled = runCatching {
            (appPrefs.keyboard.gestures as PrefValue).get() as Boolean

        }.getOrElse {
            null
        }

        return SettingsSummary(
            theme = theme,
            highContrast = highContrast,
            gesturesEnabled = gesturesEnabled,
        )
    }
}
