/*
 * Predicate that passes once an item count exceeds the stored index.
 */
package app.chatprompt

internal class IndexAboveFilter(private val index: Int) : suspend (Int) -> Boolean {
    override suspend fun invoke(itemCount: Int): Boolean {
        return itemCount > index
    }
}
