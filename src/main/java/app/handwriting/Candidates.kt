package app.handwriting

/**
 * Candidate texts of a result.
 */
data class Candidates(val texts: List<String>) : RecognitionOutcome
