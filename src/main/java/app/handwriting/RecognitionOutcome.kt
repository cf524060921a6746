package app.handwriting

/**
 * Result of one recognition: [Candidates], [RecognitionFailure], or [IgnoredResult] when no recogniser
 * could run.
 */
sealed interface RecognitionOutcome

/** The model is not downloaded or its recogniser could not start; the result is dropped. */
data object IgnoredResult : RecognitionOutcome

/** Result of one model download: [ModelDownloaded] or [Failure]. */
sealed interface ModelDownloadResult

/** A model download that finished. */
data object ModelDownloaded : ModelDownloadResult
