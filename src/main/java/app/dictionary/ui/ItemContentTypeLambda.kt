package app.dictionary.ui

import app.dictionary.UserDictionaryWord

// Maps a list index to the content type of the item at that index
private class ItemContentTypeLambda(
    private val contentType: NoContentTypeLambda,
    private val items: List<UserDictionaryWord>
) : (Int) -> Any? {
    /**
     * Always yields null through NoContentTypeLambda; the index must lie within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
