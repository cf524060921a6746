package app.currency2

class IndexedItemLookup(val items: List<Any?>) : (Int) -> Any? {
/**
 * Always returns null, yet an out-of-range index still throws.
 */
override fun invoke(index: Int): Any? {
    // the item is read, but nothing is derived from it
    items[index]
    return null
}
}
