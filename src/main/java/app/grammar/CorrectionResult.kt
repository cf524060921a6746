/*
 * Bundles a correction's request state, corrected text, tracker and profile id.
 */
package app.grammar

class CorrectionResult(
    val requested: AskState,
    val corrected: String,
    val tracked: BlockRunner?,
    val profileId: String
)
