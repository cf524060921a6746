/*
 * Brings the UI state in line with the sync run held in runState. If the run is gone while the
 * screen still shows syncing, the status is refreshed. A finished run is skipped if it is the one
 * seen while away. A result moves to SYNCED with a done, drive-full or failure toast. A
 * settings-choice error moves to CHOOSE with the conflicting versions. Other errors are logged and
 * shown in a toast.
 */
package app.cloudsync

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.backup.StringResources
import app.sync.model.SettingsVersion
import app.sync2.ApiErrors
import app.sync2.CloudSyncManager
import app.sync2.FinishedState
import app.sync2.ItemProvider
import app.sync2.SyncStatus
import com.syrono.ai.keyboard.sync.CloudSyncManager.SettingsChoiceNeededException
import java.util.concurrent.CancellationException
import timber.log.Timber
import ui.Toasts

internal suspend fun resolveSyncResult(
    finishedWhileAway: FinishedState?,
    manager: CloudSyncManager,
    context: Context,
    runState: State<ItemProvider?>,
    step: MutableState<SyncState>,
    status: MutableState<SyncStatus>,
    localVersion: MutableState<SettingsVersion?>,
    conflictVersions: MutableState<List<SettingsVersion>>,
) {
    if (runState.value == null && step.value == SyncState.SYNCING) {
        // No run any more although the UI still shows syncing; refresh status.
        status.value = manager.getSyncStatus()
        step.value =
            if (status.value.isConnected) SyncState.SYNCED else SyncState.INTRO
        return
    }
    // Any value that is not a FinishedState returns without changing anything.
    val finished = runState.value as? FinishedState ?: return
    // This is an identity check, so the run that finished while the screen was away is not handled
    // a second time.
    if (finished === finishedWhileAway) return
    val result = finished.result
    val e = finished.error
    if (result != null) {
        // If the manager rejects this update, nothing else changes and no toast is shown.
        if (!manager.tryUpdateRunState(finished)) return
        status.value = manager.getSyncStatus()
        step.value = SyncState.SYNCED
        val messageId = if (result.isSuccess) {
            StringResources.sync__done_message
        } else {
            // Drive counts as full when any failure has the error reason storageQuotaExceeded;
            // that case gets its own toast and skips the generic one.
            val isFull = result.failures.values.any {
                ApiErrors.findErrorReason(it) == "storageQuotaExceeded"
            }
            if (isFull) {
                Toasts.show(context, StringResources.sync__drive_full)
                return
            }
            StringResources.sync__failed_message
        }
        Toasts.show(context, messageId)
    } else if (e is SettingsChoiceNeededException) {
        @Suppress("TooGenericExceptionCaught")
        val localVersionInfo = try {
            manager.getLocalVersion()
        } catch (ce: CancellationException) {
            throw ce
        } catch (ignored: Exception) {
            null
        }
        localVersion.value = localVersionInfo
        conflictVersions.value = e.versions
        step.value = SyncState.CHOOSE
        // Unlike the other branches, this update is tried after the UI has changed, and its
        // outcome is ignored.
        manager.tryUpdateRunState(finished)
    } else if (e != null && manager.tryUpdateRunState(finished)) {
        Timber.e(e, "Cloud sync failed")
        status.value = manager.getSyncStatus()
        step.value =
            if (status.value.isConnected) SyncState.SYNCED else SyncState.INTRO
        Toasts.showText(context, e.message ?: context.getString(StringResources.sync__failed_message), false)
    }
}
