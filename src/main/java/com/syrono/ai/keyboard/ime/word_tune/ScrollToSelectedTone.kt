/*
 * Launches a short delayed scroll that brings the first tone whose name matches
 * selectedCategoryName into view.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.scrollToSelectedTone(
    tunes: ArrayList<LanlaTecTone>,
    listState: LazyListState,
    selectedCategoryName: String
) {
    launch {
        // Any failure while waiting or scrolling is ignored
        runCatching {
            delay(100L)
            // Returning from forEachIndexed only ends the current step, so the check for -1 is
            // what keeps the first match. For example, matches at positions 5 and 8 give 5.
            var index = -1
            tunes.forEachIndexed { idx, lanlaTecTone: LanlaTecTone ->
                if (index == -1 && lanlaTecTone.name == selectedCategoryName) {
                    index = idx
                    return@forEachIndexed
                }
            }
            // The first three positions never trigger a scroll. For example, a match at 5 animates
            // to item 5, and a match at 2 does nothing.
            if (index != -1 && index > 2) {
                if (listState.layoutInfo.totalItemsCount > 2) {
                    listState.animateScrollToItem(index)
                }
            }
        }
    }
}
