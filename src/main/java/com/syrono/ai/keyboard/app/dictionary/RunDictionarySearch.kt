package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState

import app.userdictionary.UserDictionaryManager
import app.dictionary.UserDictionaryWord

import kotlinx.coroutines.flow.combine

/**
 * collect suspends until the flows end or the caller is cancelled, and each emission replaces the
 * whole result list.
 */
internal suspend fun runDictionarySearch(
    manager: UserDictionaryManager,
    searchQuery: MutableState<String>,
    searchResultList: MutableState<List<UserDictionaryWord>>,
) {
    // An empty query lists every word through the empty prefix and skips shortcut matching.
    if (searchQuery.value.isEmpty()) {
        manager
            .getWordsByPrefixFlow("")
            .collect { searchResultList.value = it }
    } else {
        // Words whose text starts with the query
        val wordFlow = manager.getWordsByPrefixFlow(searchQuery.value)

        // Words whose shortcut starts with the query, observed on the user_dictionary_words table
        val shortcutFlow = manager.getShortcutsByPrefixFlow(searchQuery.value)
        
        // Combine logic
       wordFlow
            .combine(shortcutFlow) { words, shortcuts ->
                 mergeSearchResults(words, shortcuts)
            }
            .collect { searchResultList.value = it }
    }
}
