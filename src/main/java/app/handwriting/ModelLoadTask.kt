package app.handwriting

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * Loads the recognizer model for a single [tag].
 *
 * Returns a `Failure` when there is no model for the tag, otherwise whatever
 * downloading that model returns, or its failure.
 */
internal class ModelLoadTask(private val tag: String) {
    suspend fun run(): ModelDownloadResult {
        // A missing model is returned as a retryable Failure instead of being thrown.
        val model = HandwritingRecognizerManager.parseModel(tag)
            ?: return Failure(
                error = "no model for $tag",
                errorKind = "no_model",
                noSuchModel = true,
            )
        return try {
            downloadModelCoroutine(model)
        } catch (e: Exception) {
            // Lets cancellation propagate instead of handling it as an error
            coroutineContext.ensureActive()
            Failure.fromThrowable(e)
        }
    }
}
