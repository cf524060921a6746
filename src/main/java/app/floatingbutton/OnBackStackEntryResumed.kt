package app.floatingbutton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [onResume] each time this back-stack entry resumes again, e.g. on return from system settings (not for the resume it is already in). */
@Composable
fun OnBackStackEntryResumed(backStackEntry: LifecycleOwner, onResume: () -> Unit = {}) {
    val latest by rememberUpdatedState(onResume)
    DisposableEffect(backStackEntry) {
        var attached = false
        val observer = LifecycleEventObserver { _, event ->
            if (attached && event == Lifecycle.Event.ON_RESUME) latest()
        }
        backStackEntry.lifecycle.addObserver(observer)
        attached = true
        onDispose { backStackEntry.lifecycle.removeObserver(observer) }
    }
}
