/*
 * Content type function that returns null for any given item.
 */
package app.prefs

object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
