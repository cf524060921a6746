package app.grammar.ui

// Content type of each list item; looks the item up and always yields null.
class ItemKeyFunction(private val items: List<SettingsItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing first makes an out-of-range index throw instead of returning null.
        items[index]
        return null
    }
}
