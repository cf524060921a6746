package app.handwriting

/**
 * Loads the recognizer model for a single [tag].
 *
 * Returns a `Failure` when there is no model for the tag, otherwise whatever
 * [tryOrElse] returns for downloading that model.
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
        return tryOrElse<ModelDownloadResult>(
            block = {
                downloadModelCoroutine(model)
            },
            onError = { error -> Failure.fromThrowable(error) },
        )
    }
}
