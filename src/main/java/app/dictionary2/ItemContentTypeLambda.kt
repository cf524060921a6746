/*
 * Maps each list index to its word's content type through NullResultLambda, which yields null.
 */
package app.dictionary2

private class ItemContentTypeLambda(
    private val items: List<ReviewWord>,
    private val contentType: NullResultLambda,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
