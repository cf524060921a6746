/*
 * A function that ignores its argument and always returns null.
 */
package app.grammar

internal object NullFunction : (Any?) -> Any? {
    override fun invoke(ignored: Any?): Any? = null
}
