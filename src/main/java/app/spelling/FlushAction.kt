/*
 * Flushes the debouncer immediately, with no delay, through flushNow.
 */
package app.spelling

internal fun Debouncer.flush() {
    flushNow()
}
