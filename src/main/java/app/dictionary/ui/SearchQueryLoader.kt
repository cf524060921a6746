/*
 * Streams the user dictionary words that match a query. An empty query uses an empty prefix.
 * Otherwise the word-prefix and shortcut-prefix flows are combined, and the result is re-emitted
 * whenever either one changes.
 */
package app.dictionary.ui

import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

fun SearchQueryLoader(manager: UserDictionaryManager, query: String): Flow<List<UserDictionaryWord>> =
    flow {
        val dao = manager.dao

        if (query.isEmpty()) {
            emitAll(dao.getWordsByPrefix(prefix = ""))
        } else {
            val wordsFlow = dao.getWordsByPrefix(query)
            val shortcutsFlow = dao.getWordsByShortcutPrefix(query)

            val combined = combine(wordsFlow, shortcutsFlow) { words, shortcuts ->
                if (shortcuts.isNotEmpty()) {
                    // Shortcut matches are appended after word matches unless their word is
                    // already present. For example, words [A] and shortcuts [A, B] give [A, B].
                    val wordSet = words.associateBy { it.word }
                    (words.toMutableList() + shortcuts.filter { it.word !in wordSet })
                } else {
                    words
                }
            }

            emitAll(combined)
        }
    }
