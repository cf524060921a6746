/*
 * Lists the remote settings versions and picks the onboarding path from them. If listing fails,
 * the error is logged, the preparing flag is cleared and a toast is shown. An empty list starts
 * the selected sync at once with a fresh choice. Otherwise the local version and the remote list
 * are published so that the user can resolve the conflict.
 */
package app.cloudsync

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.backup.StringResources
import app.sync.model.SettingsVersion
import app.sync2.CloudSyncManager
import app.sync2.FreshSyncChoice
import app.sync2.OnboardingStep
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import ui.Toasts
import java.util.concurrent.CancellationException

internal suspend fun loadSettingsVersions(
    manager: CloudSyncManager,
    scope: CoroutineScope,
    selected: SnapshotStateMap<OnboardingStep, Boolean>,
    isPreparing: MutableState<Boolean>,
    context: Context,
    localVersion: MutableState<SettingsVersion?>,
    conflictVersions: MutableState<List<SettingsVersion>>,
    step: MutableState<SyncState>,
) {
    @Suppress("TooGenericExceptionCaught")
    val versions = try {
        manager.listSettingsVersions()
    } catch (ce: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of being reported as a listing
        // error.
        throw ce
    } catch (e: Exception) {
        Timber.e(e, "Could not list settings versions")
        isPreparing.value = false
        // Falls back to the generic failure string when the exception has no message.
        Toasts.showText(context, e.message ?: context.getString(StringResources.sync__failed_message), false)
        return
    }
    isPreparing.value = false
    if (versions.isEmpty()) {
        // No remote versions to choose from; start syncing right away.
        startSelectedSync(
            manager = manager,
            scope = scope,
            selected = selected,
            isPreparing = isPreparing,
            context = context,
            localVersion = localVersion,
            conflictVersions = conflictVersions,
            step = step,
            choice = FreshSyncChoice,
        )
        return
    }
    // A failure while reading the local version leaves it null rather than aborting, so the remote
    // list is still published.
    val localVersionInfo = runCatching {
        manager.getLocalVersion()
    }.getOrNull()
    localVersion.value = localVersionInfo
    conflictVersions.value = versions
}
