package app.torlatia

/** Maps an item index to its content type by index into [items]. */
internal class ItemContentTypeMapper(
    private val contentType: NullFunction,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * items is indexed before the call, so an out-of-range index still throws.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
