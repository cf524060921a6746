/*
 * Turns each finished theme download result into one action. emit first maps the result to an
 * ErrorAction and drops any result whose themeId is not the view model's latestPick. A ready theme
 * is then applied, and a failed one is recorded as an analytics event and shown as a toast.
 * Applying runs selectTheme with the keyboard, focus and sheet state the collector holds, records
 * the theme name as a user property and asks the theme manager to refresh its preview.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrono.ai.keyboard.R
import app.analytics2.AnalyticsFacade
import app.theme3.DownloadStatus
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.ui.toast.showToast
import app.util2.PrefsDelegate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for finished theme downloads: applies the picked theme or reports the failure.
 */
class ImagePickCollector(
    private val imagePick: ThemeDownloadViewModel,
    private val context: Context,
    private val stringContext: Context,
    private val adjustSheetHidesKeyboard: Boolean,
    private val isAdjustSheetOpen: MutableState<Boolean>,
    private val keyboard: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inAppRatingManager: Lazy<Any?>,
    private val prefs: PrefsDelegate,
    private val themeManager: Lazy<ThemeManager>
) : FlowCollector<ThemeResult> {
    override suspend fun emit(value: ThemeResult) {
        val themeId = value.themeId
        val downloadResult = value.result
        // Only the most recently picked theme is acted on
        val result = when {
            // The staleness check comes first, so even a READY result for an older pick is
            // dropped; e.g. latestPick "ocean" with a READY result for "forest" gives IGNORE.
            imagePick.latestPick != themeId -> ErrorAction.IGNORE
            downloadResult == DownloadStatus.READY -> ErrorAction.APPLY
            // NO_SOURCE gets the generic message; every other status that is not READY is treated
            // as a download failure.
            downloadResult == DownloadStatus.NO_SOURCE -> ErrorAction.SHOW_GENERIC_ERROR
            else -> ErrorAction.SHOW_DOWNLOAD_ERROR
        }
        when (result) {
            ErrorAction.APPLY -> {
                selectTheme(
                    imagePick, adjustSheetHidesKeyboard, isAdjustSheetOpen,
                    keyboard, focusRequester, inAppRatingManager, prefs,
                    value.themeId
                )
                AnalyticsFacade.setUserProperty("theme_name", value.themeId)
                // themeManager is Lazy, so its instance is obtained only once a theme is actually
                // applied.
                themeManager.value.requestPreviewRefresh()
            }
            ErrorAction.SHOW_DOWNLOAD_ERROR -> {
                // Both failure branches send the same event name and differ only in the reason
                // value, "failed" here and "no_source" below.
                AnalyticsFacade.trackEvent(
                    "image_theme_download_failed",
                    mapOf(
                        "theme_name" to value.themeId,
                        "reason" to "failed"
                    )
                )
                showToast(
                    stringContext, R.string.please_check_your_internet_connection_and_try_again,
                    context, 0
                )
            }
            ErrorAction.SHOW_GENERIC_ERROR -> {
                AnalyticsFacade.trackEvent(
                    "image_theme_download_failed",
                    mapOf(
                        "theme_name" to value.themeId,
                        "reason" to "no_source"
                    )
                )
                showToast(stringContext, R.string.oops_something_wrong, context, 0)
            }
            // Stale results end here, with no toast and no analytics event.
            ErrorAction.IGNORE -> {}
        }
    }
}
