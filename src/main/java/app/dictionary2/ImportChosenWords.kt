package app.dictionary2

import android.app.Application
import app.analytics2.AnalyticsFacade
import timber.log.Timber

/**
 * Writes the [chosen] words into the user dictionary. Returns the number
 * of words written. Logs failures but does not surface UI — each caller
 * decides how to notify the user.
 */
internal suspend fun importChosenWords(
    application: Application,
    chosen: List<ReviewWord>,
    offered: Int,
): Result<Int> = runCatching {
    // The result is the number of words written, which is reported below as "imported" next to
    // "offered".
    writeWordsToDictionary(application, chosen)
}.onSuccess {
    AnalyticsFacade.trackEvent(
        "gboard_import_complete",
        mapOf(
            "imported" to it.toString(),
            "offered" to offered.toString(),
        ),
    )
}.onFailure { error ->
    Timber.e(error, "Gboard import failed")
    // A null message is reported as "Unknown error". The failure still reaches the caller through
    // the Result.
    AnalyticsFacade.trackEvent("gboard_import_failed", mapOf("error" to (error.message ?: "Unknown error")))
}
