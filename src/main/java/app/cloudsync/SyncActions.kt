/*
 * Finishes onboarding and starts syncing, in two entry points that share one handoff.
 * completeSyncSetup saves each item's enabled flag from the selection map, marks setup as done,
 * logs which items were picked and then launches loadSettingsVersions in the given scope. syncNow
 * skips the saving step: it logs the click and calls startSelectedSync directly. Both pass along
 * the same untyped states. Inside the launch these states are cast unchecked to concrete types, so
 * callers must supply states that hold exactly those types.
 */
package app.cloudsync

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.analytics2.AnalyticsFacade
import app.sync2.CloudSyncManager
import app.sync2.OnboardingStep
import app.sync.model.SettingsVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    // Every entry gets a value: an item missing from the map is stored as disabled, not left
    // unchanged.
    for (item in OnboardingStep.entries) {
        syncManager.prefs.setItemEnabled(item, selectedItems[item] == true)
    }
    // Runs only after all item flags are written, so setup is never marked done before the choices
    // are stored.
    syncManager.prefs.markSetUp()
    // Items are sent as lowercase names joined by commas, in entry order. For example, DICTIONARY
    // and THEMES selected gives "dictionary,themes", and no selection gives an empty string.
    AnalyticsFacade.logEvent(
        "cloud_sync_setup_complete",
        mapOf(
            "items" to OnboardingStep.entries
                .filter { selectedItems[it] == true }
                .joinToString(",") { it.name.lowercase() }
        )
    )
    // Drive's settings versions are listed first: with none the sync starts, else the screen offers the choice.
    @Suppress("UNCHECKED_CAST")
    coroutineScope.launch {
        loadSettingsVersions(syncManager, coroutineScope, selectedItems, syncStatus as MutableState<Boolean>, context,
            navigator as MutableState<SettingsVersion?>, setupItems as MutableState<List<SettingsVersion>>, accountBlob as MutableState<SyncState>)
    }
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
    AnalyticsFacade.logEvent("cloud_sync_now_clicked", emptyMap())
    startSelectedSync(syncManager, coroutineScope, selectedItems, syncStatus, context, navigator, setupItems, accountBlob, null)
}
