/*
 * Finishes dictionary setup in the background after a fixed two-second wait. It loads the
 * remaining dictionary data past coreWordLimit, reprocesses the next-word data, loads the typo
 * scorer for English only, and then compacts storage. The steps run in sequence; an exception
 * stops the remaining steps and is logged both locally and through the owner.
 */
package co.syrono.keyboard.predictionengine

import androidx.appcompat.app.ActionBar
import androidx.media3.common.util.TimedValueQueue

import co.syrono.keyboard.predictionengine.utils.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class BackgroundLoadAction(private val owner: PredictionManager, private val coreWordLimit: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val manager = owner
        try {
            // Give the core dictionary a head start before loading the rest
            delay(2000L)
            Logger.log("PredictionManager", "Starting background dictionary load...", Logger.Level.INFO)
            manager.loadRemainingDictionaryData(coreWordLimit)
            Logger.log("PredictionManager", "Reprocessing bigram data with full dictionary...", Logger.Level.INFO)
            // Runs after the remaining data is loaded, so the reprocessing sees the full
            // dictionary.
            manager.nextWordPrediction.processData()
            // The typo scorer loads only when the language-code result equals "en".
            if (ActionBar.getLanguageCodeOnly(manager.liveLanguage) == "en") {
                manager.loadTypoScorer()
            }
            Logger.log("PredictionManager", "Optimizing memory usage...", Logger.Level.INFO)
            // Compaction comes last, after every loading step has finished.
            TimedValueQueue.trimArrays()
            manager.autoComplete.compactStorage()
            manager.glideTypingProvider.compactStorage()
            Logger.log("PredictionManager", "Background dictionary load complete!", Logger.Level.INFO)
        } catch (e: Exception) {
            // Any step that throws skips every step after it.
            Logger.logError("PredictionManager", "backgroundLoad", e.message ?: "Unknown error", e)
            manager.logErrors(e, "backgroundLoad", e.message ?: "")
        }
    }
}
