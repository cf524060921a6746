/*
 * Runs the dictionary search on the IO dispatcher and suspends until its flow collection ends or
 * the coroutine is cancelled.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState

import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun searchOnIo(
    manager: UserDictionaryManager,
    searchQuery: MutableState<String>,
    searchResultList: MutableState<List<UserDictionaryWord>>,
) =
    withContext(Dispatchers.IO) {
        // Results are written to the Compose state from the IO thread.
        runDictionarySearch(
            manager = manager,
            searchQuery = searchQuery,
            searchResultList = searchResultList,
        )
    }
