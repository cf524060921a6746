package app.spelling

import app.download.DownloadScope
import app.ui.helpers.UiHelpers

/**
 * Starts the download of the `pad_english` pack and returns its result.
 */
suspend fun PadEnglishLoader(scope: DownloadScope) =
    UiHelpers.startDownloadSuspend(scope, listOf("pad_english"))
