/*
 * Bumps the refresh counter each time the owner reaches RESUMED. repeatOnLifecycle keeps
 * suspending until the owner is destroyed.
 */
package app.dictionary.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleRefreshEffect(lifecycleOwner: LifecycleOwner, refreshTrigger: MutableState<Int>) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        RefreshTriggerReset(refreshTrigger)
    }
}
