/*
 * Suspend function object that checks whether a word is in the user dictionary, using the storage
 * context.
 */
package app.signin

import app.dictionary4.UserDictionaryWordCache

class ContextStringFetcher(private val cloudStorage: CloudStorage) : suspend (String) -> Any? {
    override suspend fun invoke(word: String): Any? =
        UserDictionaryWordCache.isWordInDatabase(cloudStorage.getContext(), word)
}
