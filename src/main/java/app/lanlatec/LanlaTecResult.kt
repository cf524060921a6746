/*
 * Result applied to the UI: the ask, its rewrite variants and tracking data.
 */
package app.lanlatec

import app.grammar.AskState

internal class LanlaTecResult(
    val requested: AskState,
    val variants: List<String>?,
    val tracked: TrackedLanlaTec?
)
