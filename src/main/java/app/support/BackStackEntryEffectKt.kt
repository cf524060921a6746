package app.support

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

/**
 * A side-effect composable that executes a lambda every time the [androidx.navigation.NavBackStackEntry]'s
 * lifecycle reaches the `ON_RESUME` state.
 * @param backStackEntry The navigation back stack entry to observe.
 * @param onResumeAction The lambda function to execute when the entry resumes.
 */
@SuppressLint("ComposableNaming")
@Composable
fun backStackResumeEffect(
    backStackEntry: NavBackStackEntry,
    onResumeAction: () -> Unit,
) {
    // Keyed on the entry: a new entry removes the old observer and registers a fresh one.
    DisposableEffect(key1 = backStackEntry) {
        val lifecycleOwner = backStackEntry as LifecycleOwner
        // The lambda captured here is kept until the entry changes, so a newer onResumeAction is
        // not picked up.
        val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResumeAction()
            }
        }
        // If the entry is already resumed, the registry replays ON_RESUME and the action runs
        // immediately.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer stops calls once this composable leaves the composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
