package app.autocorrect

/**
 * Data class representing an error encountered during prediction operations.
 *
 * Holds the source component, a human-readable message, an optional exception,
 * and a timestamp recording when the error was recorded.
 *
 * @property source The component or dictionary that produced the error.
 * @property message Human-readable error description.
 * @property exception Optional underlying exception, if available.
 * @property timestamp System time in milliseconds when the error was created.
 */
data class PredictionError(
    val source: String,
    val message: String,
    val exception: Exception?,
    val timestamp: Long = System.currentTimeMillis()
)
