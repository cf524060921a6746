package app.sync2

import android.content.Context
import app.navigation.AppPrefs
import app.sync.model.SettingsSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncInfoLoader {

    /**
     * Each setting is read on its own, so one failing read (missing pref or wrong type) gives null
     * for that field only.
     */
    suspend fun loadSyncInfo( appPrefs: AppPrefs, context: Context): SettingsSummary {

        val layoutRef: String? = runCatching {
            // The layout is read on the main dispatcher; the other two reads run on the caller's
            // dispatcher.
            withContext(Dispatchers.Main.immediate, readActiveLayoutId(context)) as String
        }.getOrElse {
            null
        }
        // Underscores become spaces and letters become upper case, e.g. "qwertz_swiss" becomes "QWERTZ
        // SWISS".
        val layout = layoutRef?.replace('_', ' ')?.uppercase()

        val soundsOn = runCatching {
            appPrefs.inputFeedback.audioEnabled.get()

        }.getOrElse {
            null
        }

        val numberRowOn = runCatching {
            appPrefs.keyboard.numberRow.get()

        }.getOrElse {
            null
        }

        return SettingsSummary(
            layout = layout,
            soundsOn = soundsOn,
            numberRowOn = numberRowOn,
        )
    }
}
