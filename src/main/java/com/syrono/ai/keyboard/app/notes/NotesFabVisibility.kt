package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Effect block that makes the floating action button visible.
fun showFab(fabVisible: MutableState<Boolean>): suspend CoroutineScope.() -> Unit = {
    fabVisible.value = true
}
