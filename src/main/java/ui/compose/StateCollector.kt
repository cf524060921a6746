package ui.compose

import fonts.FontSpec
import geometry.TouchId
import gestures.RailJobs
import pointer.PointerPass
import pointer.PointerScope

/**
 * Waits for a pointer change, reports its id to [block], then waits for the matching release.
 */
suspend fun collectState(scope: PointerScope, block: (TouchId) -> Unit) {
    val change = FontSpec.awaitChange(scope)
    change.consume()
    val touchId = TouchId(change.touchId)
    // block runs once, after the first change and before any release is awaited.
    block(touchId)
    val defaults = RailJobs.defaults
    // A null result is skipped, so only a non-null change is consumed.
    RailJobs.awaitRelease(scope, PointerPass.Main)?.consume()
}
