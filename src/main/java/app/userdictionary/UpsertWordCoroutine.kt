/*
 * Records one typed use of a word: it normalizes the word, then bumps useCount and lastUsed on a
 * stored match or inserts a new TYPED entry.
 */
package app.userdictionary

import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import app.locale.WordNormalizer

internal suspend fun UserDictionaryManager.upsertWordCoroutine(word: String) {
    // Lookup and insert both use this normalized form, so the stored word may differ from the raw
    // input.
    val target = WordNormalizer.normalizeWord(word, "en")
    val now = System.currentTimeMillis()
    val existing = dao.getWord(target)

    if (existing != null) {
        dao.updateWord(
            existing.copy(
                useCount = existing.useCount + 1,
                lastUsed = now,
            ),
        )
    } else {
        dao.insertWord(
            UserDictionaryWord(
                word = target,
                lastUsed = now,
                source = WordSource.TYPED,
            ),
        )
    }
}
