package app.cloudsync

import android.content.Context
import androidx.compose.runtime.MutableState
import app.backup.StringResources
import app.compose.util.AppHelpers
import app.holder.showToast
import app.sync.model.SettingsVersion
import app.sync2.CloudSyncManager
import app.sync2.FreshSyncChoice
import kotlinx.coroutines.CoroutineScope
import Kc.e_2
import java.util.concurrent.CancellationException
import t0.t_2

private suspend fun loadSettingsVersions(
    manager: CloudSyncManager,
    scope: CoroutineScope,
    selected: t_2,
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
        throw ce
    } catch (e: Exception) {
        e_2.a.f(e, "Could not list settings versions")
        // Cleared on both the failure and success paths, so the preparing indicator never stays
        // on.
        isPreparing.value = false
        showToast(
            context,
            AppHelpers.getErrorMessage(e, context, StringResources.sync__failed_message),
        )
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
    // Any failure reading the local version leaves it null, and the remote versions are still
    // stored.
    val localVersionInfo = runCatching {
        manager.getLocalVersion()
    }.getOrNull()
    localVersion.value = localVersionInfo
    conflictVersions.value = versions
}
