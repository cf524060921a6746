package app.dictionary4

/**
 * A respelling candidate: replace [from] with [to].
 */
data class Respelling(
    val generation: Long,
    val from: Set<String>,
    val to: String,
)
