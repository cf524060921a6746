/*
 * Key for cached results: the asked text plus tone and language.
 */
package app.lanlatec

import app.grammar.AskState

internal data class LanlaTecAsk(
    val requested: AskState,
    val tone: String,
    val language: String
)
