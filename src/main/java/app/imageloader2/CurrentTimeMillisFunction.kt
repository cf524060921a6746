/*
 * Exposes System.currentTimeMillis as a singleton () -> Long function value.
 */
package app.imageloader2

object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
