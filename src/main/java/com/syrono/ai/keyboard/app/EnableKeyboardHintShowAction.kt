/*
 * Sets isVisible to true, so Compose readers of that state recompose and show the hint.
 */
package com.syrono.ai.keyboard.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class EnableKeyboardHintShowAction(
    val isVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isVisible.value = true
    }
}
