/*
 * Function from a string tag that always returns null.
 */
package app.handwriting

internal object NullStringFunction3 : Function1<String, Any?> {
    override fun invoke(tag: String): Nothing? = null
}
