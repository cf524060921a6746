package app.autocorrect

/** One ranked prediction: its kind, the text, the engine's score, and whether space may commit it. */
data class Candidate(
    val kind: SuggestionKind,
    val text: String,
    val score: Double,
    val allowAutocommit: Boolean = false,
)

/** A word decoded from a glide trace with its score. */
data class GlideSuggestion(val word: String, val score: Double)

/** The outcome of [PredictionManager.ensurePack]: the status, and the failure's reason and kind. */
data class PackResult(val status: PackStatus, val reason: String?, val error: String?)

enum class PackStatus { PRESENT, DOWNLOADED, NO_PACK, FAILED }
