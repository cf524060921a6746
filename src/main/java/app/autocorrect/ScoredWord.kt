package app.autocorrect

/**
 * Represents a scored word used during prediction ranking.
 *
 * @property word The word text.
 * @property score Relevance score where higher values indicate better matches.
 */
class ScoredWord(val word: String, val score: Double)
