/*
 * Each time the owner resumes, reads the manager's sync status into the shared state; this
 * coroutine suspends until its caller is cancelled.
 */
package app.cloudsync

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.sync2.CloudSyncManager
import app.sync2.SyncStatus

suspend fun SyncStateLifecycleTask(
    owner: LifecycleOwner,
    manager: CloudSyncManager,
    currentDelegate: MutableState<SyncStatus>
) {
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        currentDelegate.value = manager.getSyncStatus()
    }
}
