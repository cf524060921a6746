/*
 * Brings the recorded state of one handwriting model in line with whether the model is downloaded,
 * and requests a download when it is not.
 */
package app.handwriting

import android.content.Context
import app.langpack.TriggerReason
import kotlinx.coroutines.flow.update

object ModelStateSyncCoroutine {
    suspend fun sync(tag: String, context: Context) {
        val downloaded = HandwritingRecognizerManager.isModelDownloaded(tag = tag)
        val currentState = HandwritingModelManager.getMutableStates().value[tag]?.state
        // A downloaded model becomes READY. A model already DOWNLOADING keeps its state, since
        // null skips the update. Anything else becomes QUEUED.
        val targetState = when {
            downloaded -> RecognizerState.READY
            currentState == RecognizerState.DOWNLOADING -> null
            else -> RecognizerState.QUEUED
        }
        if (targetState != null) {
            // update swaps in a new map atomically, replacing only the entry for this tag.
            HandwritingModelManager.getMutableStates().update { states ->
                states + (tag to ModelState(tag = tag, state = targetState))
            }
        }
        if (!downloaded) {
            HandwritingModelManager.downloadPendingModels(
                context = context,
                tags = setOf(tag),
                trigger = TriggerReason.KEYBOARD_SHOWN,
            )
        }
    }
}
