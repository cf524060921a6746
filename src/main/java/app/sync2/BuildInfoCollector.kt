package app.sync2

import app.sync.model.SettingsVersion
import app.navigation.SyncSettingsFilter

class BuildInfoCollector(private val settingsSyncer: SettingsSyncer) {

    suspend fun collect(): SettingsVersion {
        val settings = settingsSyncer.loadLocalSettings()
        val deviceId = settingsSyncer.run.deviceId
        val deviceName = settingsSyncer.run.deviceName
        // The loader orders versions by this timestamp.
        val createdAt = System.currentTimeMillis()
        val andOidRemote = settingsSyncer.pushSettings()
        val filtered = SyncSettingsFilter.filterOutExcludedLines(settings)
        // Lines are filtered and sorted before hashing, so excluded lines and line order never
        // change the hash.
        val hash = SettingsHasher.hash(filtered.sorted().joinToString("\n"))
        // Sorted so the list compares equal across devices.
        val blocklistHashes = SyncSettingsFilter.keys.sorted()
        val customThemeName = settingsSyncer.readCustomThemeName()

        return SettingsVersion(
            formatVersion = 1,
            deviceId = deviceId,
            deviceName = deviceName,
            createdAt = createdAt,
            buildName = "8.29.0",
            remoteSettingsFileId = andOidRemote,
            settings = settings,
            settingsHash = hash,
            blocklistHashes = blocklistHashes,
            customThemeName = customThemeName
        )
    }
}
