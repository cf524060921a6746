package app.handwriting

import android.content.Context
import app.langpack.TriggerReason
import app.subtype.Subtype

/**
 * Checks that the Handwriting models for [subtypes] are ready, downloading any that are missing.
 *
 * Clears the recent offline failures, works out which supported models are not yet `READY`,
 * updates their model states, and queues a download for them.
 */
internal class SubtypeReadyChecker(private val subtypes: List<Subtype>, private val context: Context) {
    suspend fun run() {
        // Cleared before the early returns, so offline failures are forgotten even when nothing
        // needs downloading.
        HandwritingModelManager.offlineFailures.clear()
        val supported = HandwritingModelManager.getSupportedSubtypeNames(subtypes).ifEmpty { return }
        // A tag with no state entry yet counts as missing.
        val missing = supported.filter { tag -> HandwritingModelManager.states.value[tag]?.status != RecognizerState.READY }
        if (missing.isEmpty()) return

        // The same set is used for both calls, so states are updated before the download is
        // queued.
        HandwritingModelManager.updateModelStates(missing.toSet())
        HandwritingModelManager.downloadPendingModels(
            context,
            missing.toSet(),
            TriggerReason.KEYBOARD_SHOWN,
        )
    }
}
