package app.dictionary.ui

import app.cache.ProjectionFunction
import app.dictionary.UserDictionaryWord

// Maps a list index to the key of the item at that index
private class ItemKeyLambda(
    private val key: ProjectionFunction,
    private val items: List<UserDictionaryWord>
) : (Int) -> Any? {

    /**
     * Keys come from the item itself, so they follow items when reordered.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
