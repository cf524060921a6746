/*
 * Supplies the current wall-clock time in milliseconds as a callable function.
 */
package app.langpack

object ClockFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
