package com.syrono.ai.keyboard.app.signIn

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The switch of a list row that toggles [state] itself; [kind] is the row's number in its dialog. */
fun SignInPasswordTextContainerLambda(state: MutableState<Boolean>, kind: Int): @Composable () -> Unit = {
    Switch(checked = state.value, onCheckedChange = null)
}
