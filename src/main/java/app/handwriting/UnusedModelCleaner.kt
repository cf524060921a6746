package app.handwriting

import android.content.Context
import app.langpack.TriggerReason
import app.subtype.Subtype
import kotlinx.coroutines.flow.update
import logging.Logger

/**
 * Deletes downloaded Handwriting models that are no longer used by any handwriting-enabled
 * layout, forgets their cached state, and then queues downloads for the supported models.
 */
internal class UnusedModelCleaner(private val subtypes: List<Subtype>, private val context: Context) {
    suspend fun run() {
        val supported = HandwritingModelManager.getSupportedSubtypeNames(subtypes)
        HandwritingModelManager.updateModelStates(supported)

        // Only downloaded models outside the supported set are deleted; supported ones are kept
        // whatever their state.
        for (tag in HandwritingRecognizerManager.listDownloadedModels() - supported) {
            Logger.debug("[Handwriting] deleting model %s: no Handwriting layout uses it", tag)
            HandwritingRecognizerManager.deleteDownloadedModel2(tag)
            // The deleted tag's state entry is removed so that no stale entry remains for it.
            HandwritingModelManager.modelStates.update { current -> current - tag }
        }
        // Runs even when nothing was deleted, so supported models are always queued at launch.
        HandwritingModelManager.downloadPendingModels(context, supported, TriggerReason.LAUNCH)
    }
}
