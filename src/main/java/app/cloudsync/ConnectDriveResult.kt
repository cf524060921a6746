/*
 * Processes the intent returned by a Drive sign-in through the manager and clears the connecting
 * flag. It then takes one of three outcomes: on success it refreshes the sync status and picks the
 * next step. Missing Drive access sets a flag and shows a toast. Any other failure is sent to
 * analytics and shows a generic toast.
 */
package app.cloudsync

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import ui.Toasts.show as showToastFromResource
import app.sync2.CloudSyncManager
import app.sync2.SyncStatus
import com.syrono.ai.keyboard.sync.CloudSyncManager.DriveAccessMissingException
import com.google.android.gms.common.api.ApiException

internal suspend fun connectDriveResult(
    manager: CloudSyncManager,
    data: Intent,
    context: Context,
    isConnecting: MutableState<Boolean>,
    driveAccessMissing: MutableState<Boolean>,
    status: MutableState<SyncStatus>,
    step: MutableState<SyncState>,
) {
    val result = manager.handleSignInResult(data)
    // This is cleared before branching so that every outcome ends the connecting state.
    isConnecting.value = false
    when {
        result.isSuccess -> {
            driveAccessMissing.value = false
            status.value = manager.getSyncStatus()
            // An account that is already set up goes straight to SYNCED; otherwise the user must
            // choose.
            step.value = if (status.value.isSetUp) SyncState.SYNCED else SyncState.CHOOSE
        }
        result.exceptionOrNull() is DriveAccessMissingException -> {
            driveAccessMissing.value = true
            showToastFromResource(context, StringResources.sync__drive_access_missing)
        }
        else -> {
            // A failure that is not an ApiException is reported with an empty status code.
            AnalyticsFacade.trackEvent(
                "cloud_sync_connect_failed",
                mapOf("status_code" to ((result.exceptionOrNull() as? ApiException)?.statusCode?.toString() ?: "")),
            )
            showToastFromResource(context, StringResources.sync__connect_failed)
        }
    }
}
