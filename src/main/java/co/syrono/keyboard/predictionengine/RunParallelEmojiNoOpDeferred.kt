/*
 * Returns no emoji suggestions and does no work.
 */
package co.syrono.keyboard.predictionengine

suspend fun runParallelEmojiNoOpDeferred(): List<PredictionResult> {
    return emptyList()
}
