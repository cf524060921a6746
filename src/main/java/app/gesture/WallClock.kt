/*
 * Exposes the system wall-clock time in milliseconds as a function value, which Poller uses as its
 * clock.
 */
package app.gesture

object WallClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
