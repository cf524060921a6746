package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState

/**
 * A thin wrapper, since all behavior lives in refreshDictionaryData.
 */
internal fun refreshDictionary(refreshTrigger: MutableState<Int>) {
    refreshDictionaryData(refreshTrigger)
}
