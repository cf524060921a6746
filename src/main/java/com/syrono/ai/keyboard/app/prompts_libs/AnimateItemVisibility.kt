/*
 * Hides an item, then shows it after 150 ms per index, capped at 600 ms.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun animateItemVisibility(
    isVisible: MutableState<Boolean>,
    index: Int
) {
    isVisible.value = false
    delay((index * 150).toLong().coerceAtMost(600L))
    isVisible.value = true
}
