package app.panel

import app.grammar.RequestedText
import tracking.TrackedGeneration

/**
 * A finished translation: the text the user asked to translate plus the translated text.
 * [tracked] carries the generation's metadata; it's null when no experiment variant came back.
 */
internal class TranslateOutcome(
    val requested: RequestedText,
    val translated: String,
    val tracked: TrackedGeneration?,
)
