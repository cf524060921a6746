package com.syrono.ai.keyboard.app.dictionary

import app.dictionary.UserDictionaryWord

import timber.log.Timber

internal suspend fun mergeSearchResults(
    wordResults: List<UserDictionaryWord>,
    shortcutResults: List<UserDictionaryWord>,
): List<UserDictionaryWord> {
    // Shortcut matches come first; later entries with the same word are dropped
    val merged = shortcutResults + wordResults
    // distinctBy keeps the first entry per word, so 2 shortcut hits and 3 word hits sharing one
    // word give 4 results.
    val unique = merged.distinctBy { it.word }
    
    Timber.d("<<<<Dictionary search result - Words: ${wordResults.size}, Shortcuts: ${shortcutResults.size}, Combined: ${unique.size}")
    return unique
}
