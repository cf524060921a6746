package app.correction

/**
 * A decoded gesture candidate: the [word] with its [total] score, plus the
 * spatial and language-model components and trace diagnostics it was built from.
 */
class GestureScore(
    val word: String?,
    val total: Double,
    private val spatial: Float,
    private val lm: Double,
    private val fromUser: Boolean,
    private val parts: FloatArray,
    private val unigram: Double,
    private val letters: Int,
    private val samples: Int,
    private val idealLength: Double,
    private val traceLength: Double,
    private val bends: Int,
)
