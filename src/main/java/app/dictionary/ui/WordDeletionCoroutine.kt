/*
 * Deletes a word through the manager, then checks storage to confirm it is gone. If the word is
 * still stored, it returns false. Otherwise it marks the word deleted in the log store, saves its
 * row to WordRevertCache and returns true.
 */
package app.dictionary.ui

import android.content.Context
import app.dictionary4.WordRevertCache
import app.core.Logger
import dictionary.store.DictionaryStore
import app.dictionary.UserDictionaryWord
import app.dictionary4.UserDictionaryWordCache
import app.userdictionary.UserDictionaryManager

suspend fun WordDeletionCoroutine(
    manager: UserDictionaryManager,
    item: UserDictionaryWord,
    context: Context,
    dictionaryDeletionLog: Lazy<DictionaryStore>,
): Boolean {
    // The result of this call is not used. The database check below decides what is returned.
    manager.runGuarded(
        operation = "deleteWord",
        defaultValue = Unit
    ) {
        deleteWordLaunchers(item.word)
    }

    val stillStored = UserDictionaryWordCache.isWordInDatabase(
        ctx = context,
        word = item.word
    )
    return if (stillStored) {
        Logger.warn("dictionary delete of a word did not land, keeping it visible")
        false
    } else {
        dictionaryDeletionLog.value.markDeleted(item.word)
        WordRevertCache.store(WordRevertCache.rowWords(item))
        true
    }
}
