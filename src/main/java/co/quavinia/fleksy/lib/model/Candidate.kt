package co.quavinia.fleksy.lib.model

/**
 * Contains data of a single predicted word.
 */
data class Candidate(
    /** The word predicted */
    val label: String,
    /** The prediction type.
     * @see CandidateType
     */
    val type: CandidateType,
    /** Represents the prediction score. */
    val score: Float,
    /**
     * Contains list of replacements.
     */
    val replacements: List<Replacement>)
