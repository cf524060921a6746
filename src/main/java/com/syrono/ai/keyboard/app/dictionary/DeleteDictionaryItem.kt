/*
 * Deletes the word on the IO dispatcher, then logs the deletion and refreshes back on the caller's
 * context, so analytics and refresh run only after the delete returns without throwing.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState

import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager

import com.syrono.ai.keyboard.analytics.Analytics

import kotlin.collections.mapOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.Locale

/**
 * Deletes a dictionary item.
 */
suspend fun deleteDictionaryItem(
    item: UserDictionaryWord, 
    syroNoUserDictionaryManager: UserDictionaryManager, 
    refreshTrigger: MutableState<*>
) {
    withContext(Dispatchers.IO) {
        deleteDictionaryItemFromDao(syroNoUserDictionaryManager, item)
    }
    val word = Pair("word", item.word)
    val hasShortcut = Pair("had_shortcut", item.shortCut != null)
    // Lowercased with Locale.ROOT so a name such as MANUAL is logged as manual whatever the device
    // locale.
    val source = Pair(
        "source", 
        item.source.name.lowercase(Locale.ROOT)
    )
    val map = mapOf(
        word, 
        hasShortcut, 
        source
    )
    Analytics.track("dictionary_word_deleted", map)
    refreshDictionaryData(refreshTrigger)
}
