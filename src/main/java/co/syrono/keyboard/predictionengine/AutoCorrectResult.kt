/*
 * One match: the word, its node's frequency and its edit distance from the input.
 */
package co.syrono.keyboard.predictionengine

data class AutoCorrectResult(
    val suggestion: String,
    val frequency: Int,
    val editDistance: Int
)
