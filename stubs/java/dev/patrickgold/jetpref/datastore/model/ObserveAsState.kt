/* Stand-in for the jetpref datastore library, which the registry doesn't serve: see JetPref.kt. */
package dev.patrickgold.jetpref.datastore.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** The preference's value as Compose state, following each change while in composition. */
@Composable
fun <V> PreferenceData<V>.observeAsState(): State<V> {
    val state = remember(this) { mutableStateOf(get()) }
    DisposableEffect(this) {
        val observer = PreferenceObserver<V> { state.value = it }
        observeForever(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
