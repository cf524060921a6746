package app.handwriting

/**
 * Result of one recognition: [Candidates], [Failure2], or [IgnoredResult] when no recogniser
 * could run.
 */
sealed interface Candidates2

/** The model is not downloaded or its recogniser could not start; the result is dropped. */
data object IgnoredResult : Candidates2

/** Result of one model download: [ModelDownloaded] or [Failure]. */
sealed interface ModelDownloadResult

/** A model download that finished. */
data object ModelDownloaded : ModelDownloadResult
