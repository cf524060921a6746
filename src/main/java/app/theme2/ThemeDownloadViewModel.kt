package app.theme2

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.backup.themeManager
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns the set of theme ids currently downloading plus the latest picked
 * theme id, and emits each finished download's theme id and result.
 *
 * Multiple downloads can run concurrently; entries are removed only when
 * each one finishes (or is cancelled).
 */
class ThemeDownloadViewModel(app: Application) : AndroidViewModel(app) {
    private val themeManager by app.themeManager()
    /** Theme ids currently downloading. Snapshot list so the snapshot
     * observer (Compose) notices adds/removes. */
    val downloading: SnapshotStateList<String> = SnapshotStateList()

    /**
     * Id of the most recently picked theme (state so observers recompose
     * when it changes).
     */
    var latestPick by mutableStateOf<String?>(null)

    /**
     * One-shot finish channel. Each completed download sends its result
     * after removal from [downloading].
     */
    private val finishedChannel = Channel<ThemeResult>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each result to only one collector. Results sent with no collector wait
     * in the buffer.
     */
    val finished = finishedChannel.receiveAsFlow()

    /**
     * Returns the latest pick only while it's still downloading, else null.
     */
    val downloadingLatestPick: String?
        get() = latestPick?.takeIf { it in downloading }

    /**
     * Starts downloading `theme` if not already in flight. Returns true if
     * a new download started, false if it was already running.
     */
    fun startDownload(theme: ThemeImage): Boolean {
        // Set even when the theme is already downloading, so re-picking an in-flight theme makes
        // it the latest again.
        latestPick = theme.themeID
        if (theme.themeID in downloading) return false

        // Added before launching, so a second call with the same id returns false at once.
        downloading.add(theme.themeID)
        viewModelScope.launch {
            val result = try {
                // viewModelScope keeps the download running after the UI leaves. It is cancelled
                // only when the ViewModel is cleared.
                withContext(Dispatchers.IO) { applyThemeCoroutine(this@ThemeDownloadViewModel, theme) } // ViewModel's lifetime, not the tab's
            } finally {
                // remove the specific entry; others may still be running
                downloading.remove(theme.themeID)
            }
            // Emit the finished download's result
            finishedChannel.trySend(ThemeResult(theme.themeID, result))
        }
        return true
    }

}
