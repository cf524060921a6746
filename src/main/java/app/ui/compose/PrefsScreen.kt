/*
 * Slides a preferences dialog in and out over 300 ms, handing prefs and stored values to
 * PrefsContent; dismissing hides it locally, then notifies the caller.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.core.prefsDelegate
import app.navigation.AppPrefs
import app.storage.loadInitial
import app.storage.storeFor

@Composable
fun PrefsDialog(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onDismiss: () -> Unit,
    onRestore: () -> Unit = {}
) {
    val prefs: AppPrefs by prefsDelegate()
    val context = LocalContext.current
    val initial = loadInitial(context)
    val loaded = storeFor(context).load()
    // Remembered across recompositions; it starts true and only the dismiss callback clears it, so
    // the visible parameter never drives this animation.
    val shown = remember { mutableStateOf(true) }

    // Keyed on Unit, so syncPrefs runs once on first composition and not again when enabled or
    // visible change.
    LaunchedEffect(Unit) {
        syncPrefs(enabled, visible, initial, loaded)
    }

    AnimatedVisibility(
        visible = shown.value,
        modifier = modifier,
        enter = slideInVertically(tween(durationMillis = 300)) { it },
        exit = slideOutVertically(tween(durationMillis = 300)) { it }
    ) {
        PrefsContent(
            visible = visible,
            enabled = enabled,
            loaded = loaded,
            prefs = prefs,
            onDismiss = {
                shown.value = false
                onDismiss()
            },
            onRestore = onRestore
        )
    }
}
