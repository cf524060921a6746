package app.currency2

/**
 * Maps an index to the content type of the item at that index.
 */
internal class ContentTypeMapper(
    private val contentType: NullSelector,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * With NullSelector, every valid index maps to null. index must still be within items.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items.get(index))
}
