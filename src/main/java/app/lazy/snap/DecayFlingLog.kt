/*
 * Builds a log message with the initial velocity, fling distance and current item when invoked.
 */
package app.lazy.snap

internal class DecayFlingLog(val initialVelocity: Float, val flingDistance: Float, val currentItem: SnapLayoutItem) : () -> Any {
    override fun invoke(): Any =
        "canDecayBeyondCurrentItem. initialVelocity: $initialVelocity, flingDistance: $flingDistance, current item: $currentItem"
}
