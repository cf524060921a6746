package app.lanvilia

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import editor.KeyboardTextEditor
import kotlinx.coroutines.delay

/** Polls [kept] every 50 ms for a settled answer, giving up with `false` after one second. */
suspend fun awaitSettled(kept: KeptReplies): Boolean {
    // The deadline is checked after each poll, so one last poll runs at or past one second.
    val deadline = SystemClock.elapsedRealtime() + 1000L
    while (true) {
        val settled = kept.settledAt(SystemClock.elapsedRealtime())
        // Null means not yet settled, so polling continues.
        if (settled != null) return settled
        if (SystemClock.elapsedRealtime() >= deadline) return false
        delay(50L)
    }
}

/** Hands [value] to the settle gate; runs [onDone] right away when nothing was attached. */
fun KeptReplies.whenSettled(value: Any?, onResult: (Boolean) -> Unit, onDone: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    val gate = SettleGate(onDone)
    // Non-short-circuit `or`: both attaches always run, even when the first one succeeds.
    if (value != null &&
        (gate.attach { settledAt(now)?.let(onResult) } or gate.attach { observe(onResult) })
    ) {
        return
    }
    // Reached when value is null or both attaches return false.
    onDone()
}

@Composable
fun rememberLanviLiaState(
    kept: KeptReplies,
    enabled: Boolean,
    editorInstance: KeyboardTextEditor,
): LanviLiaState {
    val context = LocalContext.current
    // Created once; later values of kept, enabled or editorInstance do not replace it.
    val state = remember { LanviLiaState(kept, enabled, editorInstance, context.applicationContext) }
    // A change in snapshot or revision cancels the running sync and starts a new one.
    LaunchedEffect(state.snapshot.value, state.revision.value) {
        state.sync(editorInstance)
    }
    return state
}
