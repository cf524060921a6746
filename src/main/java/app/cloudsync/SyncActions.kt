package app.cloudsync

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.analytics2.AnalyticsFacade
import app.sync2.CloudSyncManager
import app.sync2.OnboardingStep
import kotlinx.coroutines.CoroutineScope

// Stores the chosen items, reports them and starts the first sync.
fun completeSyncSetup(
    syncManager: CloudSyncManager,
    selectedItems: SnapshotStateMap<OnboardingStep, Boolean>,
    coroutineScope: CoroutineScope,
    syncStatus: MutableState<*>,
    context: Context,
    navigator: MutableState<*>,
    setupItems: MutableState<*>,
    accountBlob: MutableState<*>
) {
    // Every item is written; one missing from the map counts as disabled.
    for (item in OnboardingStep.entries) {
        syncManager.prefs.setItemEnabled(item, selectedItems[item] == true)
    }
    // Setup is marked complete only after all item choices are stored.
    syncManager.prefs.markSetUp()
    // Items are logged in enum order, lowercased and comma-joined, such as "dictionary,themes". An
    // empty selection logs "".
    AnalyticsFacade.logEvent(
        "cloud_sync_setup_complete",
        mapOf(
            "items" to OnboardingStep.entries
                .filter { selectedItems[it] == true }
                .joinToString(",") { it.name.lowercase() }
        )
    )
    startSelectedSync(syncManager, coroutineScope, selectedItems, syncStatus, context, navigator, setupItems, accountBlob, null)
}

fun syncNow(
    syncManager: CloudSyncManager,
    coroutineScope: CoroutineScope,
    selectedItems: SnapshotStateMap<OnboardingStep, Boolean>,
    syncStatus: MutableState<*>,
    context: Context,
    navigator: MutableState<*>,
    setupItems: MutableState<*>,
    accountBlob: MutableState<*>
) {
    // Same sync path as setup, but the stored item preferences are left unchanged.
    AnalyticsFacade.logEvent("cloud_sync_now_clicked", emptyMap())
    startSelectedSync(syncManager, coroutineScope, selectedItems, syncStatus, context, navigator, setupItems, accountBlob, null)
}
