/*
 * Waits 100 ms, then sets categoriesVisible true; cancelled earlier, it stays unchanged.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showCategoriesAfterDelay(
    categoriesVisible: MutableState<Boolean>
) {
    delay(100)
    categoriesVisible.value = true
}
