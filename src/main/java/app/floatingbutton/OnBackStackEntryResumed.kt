package app.floatingbutton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [onResume] each time this back-stack entry resumes again, e.g. on return from system settings (not for its first resume). */
@Composable
fun OnBackStackEntryResumed(backStackEntry: LifecycleOwner, onResume: () -> Unit = {}) {
    val latest by rememberUpdatedState(onResume)
    DisposableEffect(backStackEntry) {
        var paused = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) paused = true
            if (paused && event == Lifecycle.Event.ON_RESUME) latest()
        }
        backStackEntry.lifecycle.addObserver(observer)
        onDispose { backStackEntry.lifecycle.removeObserver(observer) }
    }
}
