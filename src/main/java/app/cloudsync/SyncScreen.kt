@file:JvmName("SyncScreen")

package app.cloudsync

import android.app.Activity
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.sync.model.SettingsVersion
import app.sync2.CloudSyncManager
import app.sync2.FreshSyncChoice
import app.sync2.FromDrive
import app.sync2.ItemProvider
import app.sync2.OnboardingStep
import app.sync2.RunningState
import app.sync2.SettingsChoice
import app.sync2.StepState
import app.sync2.SyncStatus
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_LIGHT
import com.syrono.ai.keyboard.clipboardManager
import com.syrono.ai.keyboard.cloudSyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.Toasts
import java.io.File

/** The ring around the synced check of SyncUiKt's SyncBanner(). */
fun syncBannerCircleColor(): Color = PRIMARY_LIGHT

/**
 * The cloud-sync screen (route "settings/sync"): connect a Google account (INTRO), choose what to sync (CHOOSE),
 * follow a run (SYNCING) and, once set up, sync again or disconnect (SYNCED).
 */
@Composable
fun SyncScreen() {
    val context = LocalContext.current
    val manager = remember(context) { context.cloudSyncManager().value }
    val scope = rememberCoroutineScope()
    val status = remember { mutableStateOf(manager.getSyncStatus()) }
    val runState = manager.runState.collectAsState()
    val step = remember { mutableStateOf(stepFor(manager.runState.value, status.value)) }
    val selected = remember {
        mutableStateMapOf<OnboardingStep, Boolean>().apply { OnboardingStep.entries.forEach { put(it, manager.prefs.isItemEnabled(it)) } }
    }
    val counts = remember { mutableStateOf(ItemCounts(0, 0, 0)) }
    val isConnecting = remember { mutableStateOf(false) }
    val driveAccessMissing = remember { mutableStateOf(false) }
    val isPreparing = remember { mutableStateOf(false) }
    val localVersion = remember { mutableStateOf<SettingsVersion?>(null) }
    val conflictVersions = remember { mutableStateOf(emptyList<SettingsVersion>()) }

    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner) { SyncStateLifecycleCollector(lifecycleOwner, manager, status) }
    LaunchedEffect(Unit) { loadItemCounts(context, counts) }
    LaunchedEffect(runState.value) { resolveSyncResult(null, manager, context, runState, step, status, localVersion, conflictVersions) }

    val signIn = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            scope.launch { connectDriveResult(manager, data, context, isConnecting, driveAccessMissing, status, step) }
        } else {
            isConnecting.value = false
        }
    }
    // Back during a run cancels it instead of leaving the screen.
    BackHandler(step.value == SyncState.SYNCING) { cancelSync(manager, context, status, step) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.sync__title), style = MaterialTheme.typography.headlineSmall, color = getSyncTextDark())
        when (step.value) {
            SyncState.INTRO -> {
                Text(stringResource(R.string.sync__intro_title), style = MaterialTheme.typography.titleMedium, color = getSyncTextDark())
                Text(stringResource(R.string.sync__intro_body), color = getSyncTextMuted())
                if (driveAccessMissing.value) Text(stringResource(R.string.sync__drive_access_hint), color = getSyncTextMuted())
                SyncActionButton(
                    text = stringResource(R.string.sync__google_account),
                    onClick = {
                        isConnecting.value = true
                        signIn.launch(manager.dictionaryService.getSignInIntent())
                    },
                    loading = isConnecting.value,
                )
            }
            SyncState.CHOOSE -> if (conflictVersions.value.isNotEmpty()) {
                SettingsVersionChoice(localVersion.value, conflictVersions.value) { choice ->
                    conflictVersions.value = emptyList()
                    startSelectedSync(manager, scope, selected, isPreparing, context, localVersion, conflictVersions, step, choice)
                }
            } else {
                Text(stringResource(R.string.sync__what_to_sync), style = MaterialTheme.typography.titleMedium, color = getSyncTextDark())
                SyncItemRows(selected, counts.value, enabled = true)
                SyncActionButton(
                    text = stringResource(R.string.sync__start),
                    onClick = {
                        completeSyncSetup(manager, selected, scope, isPreparing, context, localVersion, conflictVersions, step)
                    },
                    enabled = selected.values.any { it },
                    loading = isPreparing.value,
                )
            }
            SyncState.SYNCING -> {
                Text(stringResource(R.string.sync__syncing), style = MaterialTheme.typography.titleMedium, color = getSyncTextDark())
                val running = runState.value as? RunningState
                running?.items?.forEach { item ->
                    val state = running.progress[item]?.state
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(SyncStrings.itemName(context, item), color = getSyncTextDark())
                        Text(stringResource(stepStateText(state)), color = getSyncTextFaint())
                    }
                }
                TextButton(onClick = { cancelSync(manager, context, status, step) }) {
                    Text(stringResource(android.R.string.cancel))
                }
            }
            SyncState.SYNCED -> {
                Text(stringResource(R.string.sync__synced_title), style = MaterialTheme.typography.titleMedium, color = getSyncTextDark())
                status.value.email?.let { Text(it, color = getSyncTextMuted()) }
                Text(
                    if (status.value.lastSyncedAt > 0L) SyncStrings.lastSyncedText(context, status.value.lastSyncedAt)
                    else stringResource(R.string.sync__not_synced_yet),
                    color = getSyncTextMuted(),
                )
                SyncItemRows(selected, counts.value, enabled = true) { item, on -> manager.prefs.setItemEnabled(item, on) }
                SyncActionButton(
                    text = stringResource(R.string.sync__sync_now),
                    onClick = { syncNow(manager, scope, selected, isPreparing, context, localVersion, conflictVersions, step) },
                    enabled = selected.values.any { it },
                )
                TextButton(onClick = {
                    manager.disconnect()
                    status.value = manager.getSyncStatus()
                    step.value = SyncState.INTRO
                }) {
                    Text(stringResource(R.string.sync__disconnect))
                }
            }
        }
    }
}

/** One check row per item with how many of it there are here; a tap flips the choice (and [onChange] stores it). */
@Composable
private fun SyncItemRows(
    selected: MutableMap<OnboardingStep, Boolean>,
    counts: ItemCounts,
    enabled: Boolean,
    onChange: (OnboardingStep, Boolean) -> Unit = { _, _ -> },
) {
    for (item in OnboardingStep.entries) {
        val checked = selected[item] == true
        Row(
            modifier = Modifier.fillMaxWidth().clickable(enabled = enabled) {
                selected[item] = !checked
                onChange(item, !checked)
            }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SyncCheckboxRow(checked, enabled)
            Spacer(Modifier.width(12.dp))
            Text(SyncStrings.itemName(LocalContext.current, item), modifier = Modifier.weight(1f), color = getSyncTextDark())
            val count = when (item) {
                OnboardingStep.DICTIONARY -> counts.words
                OnboardingStep.CLIPBOARD -> counts.pinned
                OnboardingStep.THEMES -> counts.themes
                OnboardingStep.SETTINGS -> null
            }
            if (count != null) Text(count.toString(), color = getSyncTextFaint())
        }
    }
}

private fun stepStateText(state: StepState?): Int = when (state) {
    StepState.RUNNING -> R.string.sync__state_syncing
    StepState.DONE -> R.string.sync__state_done
    StepState.FAILED -> R.string.sync__state_failed
    else -> R.string.sync__state_waiting
}

/** The step to open on: a run in progress, else set up and connected, else connected, else the intro. */
private fun stepFor(run: ItemProvider?, status: SyncStatus): SyncState = when {
    run is RunningState -> SyncState.SYNCING
    status.isActive -> SyncState.SYNCED
    status.isConnected -> SyncState.CHOOSE
    else -> SyncState.INTRO
}

/** The first sync's choice: keep this phone's settings, or take one of the versions Drive holds. */
@Composable
private fun SettingsVersionChoice(local: SettingsVersion?, versions: List<SettingsVersion>, onChoice: (SettingsChoice) -> Unit) {
    val context = LocalContext.current
    Text(stringResource(R.string.sync__conflict_title), style = MaterialTheme.typography.titleMedium, color = getSyncTextDark())
    Text(stringResource(R.string.sync__conflict_body), color = getSyncTextMuted())
    Text(stringResource(R.string.sync__this_phone), color = getSyncTextDark())
    local?.let { Text(SyncStrings.summaryText(context, it.summary), color = getSyncTextFaint()) }
    SyncActionButton(text = stringResource(R.string.sync__keep_this_phone), onClick = { onChoice(FreshSyncChoice) })
    for (version in versions.sortedByDescending { it.updatedAt }) {
        Text(stringResource(R.string.sync__drive_version) + ": " + version.deviceName, color = getSyncTextDark())
        Text(stringResource(R.string.sync__changed_at, SyncStrings.formatTimestamp(context, version.updatedAt)), color = getSyncTextFaint())
        Text(SyncStrings.summaryText(context, version.summary), color = getSyncTextFaint())
        SyncActionButton(text = stringResource(R.string.sync__use_drive_version), onClick = { onChoice(FromDrive(version)) })
    }
    Text(stringResource(R.string.sync__conflict_note), color = getSyncTextFaint())
}

/** Stops the screen's run and goes back to the step the stored status calls for. */
fun cancelSync(manager: CloudSyncManager, context: Context, status: MutableState<SyncStatus>, step: MutableState<SyncState>) {
    manager.cancelRun()
    status.value = manager.getSyncStatus()
    step.value = stepFor(null, status.value)
    Toasts.show(context, R.string.sync__cancelled_message)
}

/**
 * Starts the screen's sync run of the selected items ([choice]: which settings version to keep, null lets the settings
 * step decide) and shows its progress. The four states are the screen's: preparing flag, this phone's settings version,
 * the Drive versions offered, and the step.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun startSelectedSync(
    manager: CloudSyncManager,
    scope: CoroutineScope,
    selected: Map<OnboardingStep, Boolean>,
    isPreparing: MutableState<*>,
    context: Context,
    localVersion: MutableState<*>,
    conflictVersions: MutableState<*>,
    step: MutableState<*>,
    choice: SettingsChoice?,
) {
    val items = OnboardingStep.entries.filterTo(ArrayList()) { selected[it] == true }
    (isPreparing as MutableState<Boolean>).value = false
    if (manager.startScreenRun(items, choice)) {
        (step as MutableState<SyncState>).value = SyncState.SYNCING
    }
}

/** How many pinned clips, dictionary words and saved custom themes this device holds (what the sync items carry). */
suspend fun countSyncedItems(context: Context): ItemCounts {
    val pinned = runCatching { context.clipboardManager().value.getHistoryValue().pinned.size }.getOrDefault(0)
    val words = runCatching {
        context.cloudSyncManager().value.dictionaryService.combineWordLists(UserDictionaryManager.getInstance(context)).size
    }.getOrDefault(0)
    val themes = File(context.filesDir, "themes/saved").listFiles()
        ?.count { it.name.startsWith("custom_theme_") && it.name.endsWith(".json") } ?: 0
    return ItemCounts(pinned, words, themes)
}
