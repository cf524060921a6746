/*
 * Maps a list index to a key by projecting the word at that index.
 */
package app.dictionary2

import app.cache.ProjectionFunction

private class ItemKeyLambda(
    private val items: List<ReviewWord>,
    private val key: ProjectionFunction<ReviewWord, Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
