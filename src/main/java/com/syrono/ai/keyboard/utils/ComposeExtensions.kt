package com.syrono.ai.keyboard.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import kotlinx.coroutines.delay

// Re-evaluates checkCondition once per second and exposes the latest result as state.
@Composable
fun <T> rememberPeriodicCheck(
    checkCondition: () -> T,
): State<T> = produceState(initialValue = checkCondition()) {
    // The loop ends only when the composable leaves composition and produceState cancels this
    // coroutine.
    while (true) {
        this.value = checkCondition()
        delay(1000)
    }
}
