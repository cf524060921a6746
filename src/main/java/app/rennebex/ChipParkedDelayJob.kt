/*
 * After 1.5 seconds, collapses the controller, logs a sampled event and repositions the chip.
 */
package app.rennebex

import kotlinx.coroutines.delay

suspend fun ChipParkedDelayJob(focus: FocusController) {
    delay(1_500)
    focus.setCollapsed(true)
    RenneBexAnalytics.sendSampledEvent("write_anywhere_chip_parked", null)
    focus.repositionChip()
}
