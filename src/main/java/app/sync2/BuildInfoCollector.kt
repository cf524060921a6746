package app.sync2

import app.sync.model.SettingsVersion
import app.navigation.SyncSettingsFilter

class BuildInfoCollector(private val settingsSyncer: SettingsSyncer) {

    suspend fun collect(): SettingsVersion {
        // The summary is read first: reading the layout starts the subtype manager, which may write the
        // subtype list, and the lines hashed below must be the ones the file holds after the run.
        val andOidRemote = settingsSyncer.pushSettings()
        val settings = settingsSyncer.loadLocalSettings()
        val deviceId = settingsSyncer.run.deviceId
        val deviceName = settingsSyncer.run.deviceName
        // The loader orders versions by this timestamp.
        val createdAt = System.currentTimeMillis()
        val filtered = SyncSettingsFilter.filterOutExcludedLines(settings)
        // Lines are filtered and sorted before hashing, so excluded lines and line order never
        // change the hash.
        val hash = HashUtils.sha256OfText(filtered.sorted().joinToString("\n"))
        // Sorted so the list compares equal across devices.
        val blocklistHashes = SyncSettingsFilter.getKeys().sorted()
        val customThemeName = settingsSyncer.readCustomThemeName()

        return SettingsVersion(
            version = 1,
            deviceId = deviceId,
            deviceName = deviceName,
            updatedAt = createdAt,
            appVersion = "8.29.0",
            summary = andOidRemote,
            entries = settings,
            contentSha = hash,
            keys = blocklistHashes,
            selectedThemeSyncId = customThemeName
        )
    }
}
