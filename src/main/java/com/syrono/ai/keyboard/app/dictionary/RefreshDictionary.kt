package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState

/**
 * A thin wrapper, since all behavior lives in refreshDictionaryData.
 */
internal fun refreshDictionary(refreshTrigger: MutableState<Int>) {
    refreshDictionaryData(refreshTrigger)
}

/**
 * Bumps the trigger the dictionary list is keyed on, so the words are read again.
 */
@Suppress("UNCHECKED_CAST")
internal fun refreshDictionaryData(refreshTrigger: MutableState<*>) {
    val trigger = refreshTrigger as MutableState<Int>
    trigger.value = trigger.value + 1
}
