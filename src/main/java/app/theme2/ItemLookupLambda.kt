package app.theme2

/** Reads the item at the given index and yields null. */
class ItemLookupLambda(private val items: ArrayList<String?>) : (Int) -> Any? {
    /**
     * The index is fixed per instance; the result is always null.
     */
    override fun invoke(index: Int): Any? {
        // The read still bounds-checks: an index outside 0 until size throws before null is
        // returned.
        items[index]
        return null
    }
}
