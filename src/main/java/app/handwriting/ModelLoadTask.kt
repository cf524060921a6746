package app.handwriting

/**
 * Loads the recognizer model for a single [tag].
 *
 * Returns a `Failure` when there is no model for the tag, otherwise whatever
 * [HandwritingPadUtils.tryOrElse] returns for downloading that model.
 */
internal class ModelLoadTask(private val tag: String) {
    suspend fun run(): Any {
        // A missing model is returned as a retryable Failure instead of being thrown.
        val model = HandwritingRecognizerManager.parseModel(tag)
            ?: return Failure(
                message = "no model for $tag",
                kind = "no_model",
                retryable = true,
            )
        return HandwritingPadUtils.tryOrElse(
            block = {
                HandwritingModelManager.downloadModel(model)
                Unit
            },
            fallback = { error -> Failure.fromThrowable(error) },
        )
    }
}
