/*
 * Reads the item at the index, which throws when out of range, then returns null.
 */
package app.grammar.ui

class ItemAccessor(
    private val items: ArrayList<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
