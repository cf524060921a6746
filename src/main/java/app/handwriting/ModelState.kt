/*
 * Pairs a model tag with its recognizer status and optional detail text.
 */
package app.handwriting

data class ModelState(
    val tag: String,
    val status: RecognizerState,
    val detail: String = "",
)
