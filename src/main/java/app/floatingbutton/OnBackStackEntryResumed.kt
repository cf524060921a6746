package app.floatingbutton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

/** Runs [onResume] each time this back-stack entry resumes (also on its first resume), e.g. on return from system settings. */
@Composable
fun OnBackStackEntryResumed(backStackEntry: NavBackStackEntry, onResume: () -> Unit = {}) {
    val latest by rememberUpdatedState(onResume)
    DisposableEffect(backStackEntry) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) latest()
        }
        backStackEntry.lifecycle.addObserver(observer)
        onDispose { backStackEntry.lifecycle.removeObserver(observer) }
    }
}
