/*
 * Starts a user-dictionary search in the receiver scope and returns its Job so the caller can
 * cancel it.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState

import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchDictionarySearch(
    manager: UserDictionaryManager,
    searchQuery: MutableState<String>,
    searchResultList: MutableState<List<UserDictionaryWord>>,
): Job =
    launch {
        // The query is read once at start, so a changed query needs a fresh launch.
        searchOnIo(
            manager = manager,
            searchQuery = searchQuery,
            searchResultList = searchResultList,
        )
    }
