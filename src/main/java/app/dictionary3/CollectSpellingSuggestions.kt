/*
 * Builds an ordered, duplicate-free list of spelling words from curated and stored user dictionary
 * entries, followed by the system word list. User entries are de-duplicated by word first, so a
 * curated entry wins over a stored one with the same word. Each entry adds its word unless it is
 * typed, plus any non-blank shortcut.
 */
package app.dictionary3

import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import app.userdictionary.UserDictionaryManager

internal object CollectSpellingSuggestions {
    suspend fun collect(provider: PredictionSuggestionProvider): List<String> {
        val dao = UserDictionaryManager.getInstance(provider.context)
        val curated = dao.getCuratedWords()
        val user = curated + dao.getAllWords()
        // A failure reading system words yields an empty list instead of aborting the collection.
        val native = runCatching { UserDictionaryManager.readSystemWords(provider.context) }
            .getOrDefault(emptyList())

        val out = LinkedHashSet<String>()

        // Distinct by word, keeping the first occurrence.
        val seen = HashSet<String>()
        val sourceWords = ArrayList<UserDictionaryWord>()
        for (word in user) {
            if (seen.add(word.word)) sourceWords.add(word)
        }
        for (word in sourceWords) {
            // Typed entries contribute only their shortcut; all others add the word as well.
            if (word.source != WordSource.TYPED) {
                out += word.word
            }
            val shortCut = word.shortCut?.takeIf { it.isNotBlank() }
            if (shortCut != null) out += shortCut
        }

        for (word in native) {
            if (!word.isBlank()) out += word
        }

        return out.toList()
    }
}
