/*
 * Gives a grid the content type of items[index]; an index outside items throws.
 */
package app.quickactions

class ItemIndexToContent(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
