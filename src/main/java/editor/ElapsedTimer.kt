/*
 * Reports whether ms milliseconds of the given clock have passed since construction.
 */
package editor

class ElapsedTimer(val ms: Long, private val clock: () -> Long) {
    private val start = clock.invoke()

    fun hasElapsed() = (clock.invoke() - start) >= ms
}
