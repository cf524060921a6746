/*
 * Runs one settings sync: decides whether to apply a remote settings version, upload local
 * settings, or do nothing, then carries it out. Sync prefs keep the last synced hash, timestamp
 * and choice-made flag that steer the next run. Any apply or upload ends by writing this device's
 * version file to Drive and pruning old versions, and analytics and an ItemSummary close the run.
 */
package app.sync2

import app.analytics2.AnalyticsFacade
import app.navigation.SyncSettingsFilter
import app.sync.model.SettingsVersion
import com.syrono.ai.keyboard.sync.CloudSyncManager.SettingsChoiceNeededException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * choice is the version picked during setup, or null, and analytics reports from_setup from this.
 */
class CloudSyncRunner(
    private val onProgress: (RestoreState) -> Unit,
    private val settingsSyncer: SettingsSyncer,
    private val choice: SettingsChoice?,
) {
    sealed interface SyncDecision
    private data object Nothing : SyncDecision
    private data object Upload : SyncDecision

    suspend operator fun invoke(): ItemSummary {
        onProgress(Started)
        val remoteVersions = settingsSyncer.loadRemoteIds()
        var applied = false

        // On first sync, a remote version picked during setup is applied; otherwise local settings
        // are uploaded. With no choice made while other devices' versions are on Drive, the screen
        // is asked to offer the choice first.
        val decision: SyncDecision = if (!settingsSyncer.syncPrefs.settingsChoiceMade) {
            (choice as? FromDrive)?.let { ApplyDecision(it.version) }
                ?: if (choice == null && remoteVersions.any { it.deviceId != settingsSyncer.run.deviceId }) throw SettingsChoiceNeededException(remoteVersions) else Upload
        } else {
            // Excluded lines are dropped and the rest sorted before hashing, so reordering or
            // excluded-line changes leave the sha unchanged.
            val localSynced = settingsSyncer.loadLocalSettings()
            val localFiltered = SyncSettingsFilter.filterOutExcludedLines(localSynced)
            val sha = HashUtils.sha256OfText(localFiltered.sorted().joinToString("\n"))
            val lastSha = settingsSyncer.syncPrefs.settingsSyncedSha
            val baseline = settingsSyncer.syncPrefs.settingsSyncedAt
            val myDeviceId = settingsSyncer.run.deviceId

            // With local settings unchanged, the newest other-device version newer than the
            // baseline is applied unless its contentSha matches. Example: with baseline 100 and
            // versions at 90 and 150, the one at 150 wins.
            when {
                // A missing or differing last sha means local edits, which are uploaded rather
                // than applying a remote version.
                lastSha == null || sha != lastSha -> Upload
                else -> remoteVersions
                    .filter { it.deviceId != myDeviceId && it.updatedAt > baseline }
                    .maxByOrNull { it.updatedAt }
                    ?.let { winner -> if (winner.contentSha == sha) Nothing else ApplyDecision(winner) }
                    ?: Nothing
            }
        }

        when (decision) {
            is ApplyDecision -> {
                onProgress(RestoringProgress(1, 1))
                val downloaded = settingsSyncer.downloadFullVersion(decision.version)
                settingsSyncer.applySyncedSettings(downloaded)
                applied = true
            }

            Nothing -> {}
            Upload -> {}

        }
        // Both apply and upload end by writing this device's current settings to Drive.
        if (decision != Nothing) {
            onProgress(Finished)

            val fieldsFromSystem = withContext(Dispatchers.IO) { BuildInfoCollector(settingsSyncer).collect() }
            // After an apply the uploaded timestamp is the applied version's, so it becomes the
            // baseline and that version fails the updatedAt filter on the next run.
            val localSettings = if (decision is ApplyDecision) fieldsFromSystem.copy(updatedAt = decision.version.updatedAt) else fieldsFromSystem

            val drive = settingsSyncer.driveApi
            val deviceId = settingsSyncer.run.deviceId
            drive.uploadFile(
                filename = "settings_$deviceId.json",
                contents = settingsSyncer.run.json.encodeToString(SettingsVersion.serializer(), localSettings).toByteArray(),
                mimeType = "application/json",
                existingFileId = settingsSyncer.remoteIds[deviceId],
            )
            settingsSyncer.syncPrefs.settingsSyncedSha = localSettings.contentSha
            settingsSyncer.syncPrefs.settingsSyncedAt = localSettings.updatedAt
            settingsSyncer.syncPrefs.markSettingsChoiceMade()

            // Keep at most 10 versions; the oldest ones of other devices are deleted
            (remoteVersions.filter { it.deviceId != deviceId } + localSettings)
                .takeIf { it.size > 10 }
                ?.let {
                    // Deletes only other devices' versions, oldest first, as many as exceed 10, so
                    // with 12 entries the two oldest go.
                    it.filter { version -> version.deviceId != deviceId }
                        .sortedBy(SettingsVersion::updatedAt)
                        .take(it.size - 10)
                }?.forEach { version ->
                    settingsSyncer.remoteIds[version.deviceId]?.let {
                        // A failed delete is caught and ignored, and the run continues.
                        runCatching {
                            withContext(Dispatchers.IO) { drive.deleteFile(it) }
                        }
                    }
                }
        } else {
            settingsSyncer.syncPrefs.markSettingsChoiceMade()
        }
        AnalyticsFacade.trackEvent(
            name = "cloud_sync_settings_complete",
            props = mapOf(
                "decision" to when (decision) {
                    is ApplyDecision -> "apply"
                    is Nothing -> "nothing"
                    is Upload -> "upload"
                },
                "remote_versions" to remoteVersions.size.toString(),
                "downloaded" to settingsSyncer.fullVersions.size.toString(),
                "from_setup" to (choice != null).toString(),
            )
        )
        // The first count is 1 only after an apply, the last is 1 whenever an upload happened, and
        // the middle is always 0.
        return ItemSummary(if (applied) 1 else 0, 0, if (decision != Nothing) 1 else 0)
    }
}
