/*
 * Turns a key function of index and item into an index-only lookup.
 */
package app.currency2

class IndexedItemInvoker(
val key: (Int, Any?) -> Any?,
val items: List<Any?>,
) : (Int) -> Any? {
override fun invoke(index: Int): Any? {
    return key(index, items[index])
}
}
