package app.grammar

import app.lanvilia.AskTask

/**
 * A grammar request: the [requested] text, the [language] it is in, and the [task] that ran
 * for it, if any.
 */
data class GrammarAsk(
    val requested: RequestedText,
    val language: String,
    val task: AskTask?,
)
