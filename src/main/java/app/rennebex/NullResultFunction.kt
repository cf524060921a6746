/*
 * Function that ignores its argument and always returns null.
 */
package app.rennebex

internal object NullResultFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) =
        null
}
