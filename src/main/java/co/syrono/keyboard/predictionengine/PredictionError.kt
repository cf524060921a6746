/*
 * Records one prediction failure with its source, message, optional exception and a millisecond
 * timestamp.
 */
package co.syrono.keyboard.predictionengine

/**
 * Unless passed in, the timestamp is the wall-clock time when the object is constructed.
 */
data class PredictionError(
    val source: String,
    val message: String,
    val exception: Exception? = null,
    val timestamp: Long = System.currentTimeMillis()
)
