/*
 * Suspends for 200 milliseconds, then sets bottomBarVisible to true.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun showBottomBarAfterDelay(bottomBarVisible: MutableState<Boolean>) {
    delay(200L)
    bottomBarVisible.value = true
}
