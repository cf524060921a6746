/*
 * Turns an index into key(index, items[index]); an out-of-range index throws.
 */
package app.theme2

import app.currency2.ListItemContent

class IndexedItemProvider(
    private val key: ListItemContent,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
