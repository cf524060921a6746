/*
 * A singleton function that ignores its argument and always returns null.
 */
package app.search

internal object NullResultFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
