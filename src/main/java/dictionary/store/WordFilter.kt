/*
 * Drops user-dictionary words that were deleted at or after their last use.
 */
package dictionary.store

import app.dictionary.UserDictionaryWord

/**
 * Equal stamps count as deleted: deletedAt 200 drops a word last used at 200 but keeps one used at
 * 201.
 */
object WordFilter { fun filterDeleted(deletions: Map<String, Long>, words: List<UserDictionaryWord>): List<UserDictionaryWord> { if (deletions.isEmpty()) return words; val kept = ArrayList<UserDictionaryWord>(); for (word in words) { val deletedAt = deletions[word.word]; if (deletedAt != null && deletedAt >= word.lastUsed) continue; kept.add(word) }; return kept } }
