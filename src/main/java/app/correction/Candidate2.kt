package app.correction

/**
 * Scored correction candidate: the word with its score components and flags.
 */
class Permutation(
    private val word: String,
    private val lm: Double,
    private val channel: Double,
    private val edits: Double,
    private val extension: Int,
    private val q: Int,
    private val knownTypo: Boolean,
    private val phonetic: Boolean,
    private val apostropheForm: Boolean,
    private val stripOnly: Boolean,
    private val user: Boolean,
    private val total: Double,
    private val commitScore: Double,
)
