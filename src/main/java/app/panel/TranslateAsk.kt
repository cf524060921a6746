package app.panel

import app.grammar.RequestedText

/**
 * Identifies a translate request: the requested text plus the target [language].
 * Used as the key for the in-flight request and for the kept outcome.
 */
internal data class TranslateAsk(val requested: RequestedText, val language: String)
