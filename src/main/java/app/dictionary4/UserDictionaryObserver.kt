/*
 * Room observer for the given tables plus user_dictionary_words; any invalidation bumps the cache
 * generation and empties its stored and held word data.
 */
package app.dictionary4

import androidx.room.InvalidationTracker

class UserDictionaryObserver(tables: Array<String>) :
    InvalidationTracker.Observer(buildList {
        addAll(tables)
        this += "user_dictionary_words"
    }.toTypedArray()) {

    override fun onInvalidated(tables: Set<String>) {
        UserDictionaryWordCache.getGenerationCounter().incrementAndGet()
        UserDictionaryWordCache.clearStoredWordsSet()
        UserDictionaryWordCache.getHeldWords().clear()
    }
}
