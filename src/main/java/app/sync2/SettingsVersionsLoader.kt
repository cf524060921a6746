/*
 * Lists remote files prefixed "settings_", reuses cached versions whose modified time still
 * matches, downloads the rest, and returns them oldest first by updatedAt. Each run rebuilds the
 * cache and records every device's file id in remoteIds.
 */
package app.sync2

import app.sync.model.SettingsVersion
import timber.log.Timber

class SettingsVersionsLoader(private val settingsSyncer: SettingsSyncer) {

    suspend fun load(): List<SettingsVersion> {
        val files = listFilesByPrefix(settingsSyncer.driveApi, "settings_")
        val cached = settingsSyncer.readSyncedPrefs()
        val newCache = HashMap<String, CachedVersion>()

        val result = ArrayList<SettingsVersion>()
        for (f in files) {
            val cv = cached[f.id]
            // A cached copy counts only when its modified time matches and is positive, so a zero
            // time always forces a download.
            val cachedVersion = if (cv != null && cv.modifiedTime == f.modifiedTime && f.modifiedTime > 0L) cv.version else null
            if (cachedVersion != null) {
                // Entries are dropped before caching, so versions served from the cache come back
                // with an empty entries list.
                newCache[f.id] = CachedVersion(f.modifiedTime, cachedVersion.copy(entries = emptyList()))
                result.add(cachedVersion)
                settingsSyncer.remoteIds[cachedVersion.deviceId] = f.id
                continue
            }

            val version = downloadVersion(f) ?: continue
            newCache[f.id] = CachedVersion(f.modifiedTime, version.copy(entries = emptyList()))
            result.add(version)
            settingsSyncer.remoteIds[version.deviceId] = f.id
        }

        // Files no longer listed fall out of the cache, since only this run's files are written.
        settingsSyncer.writeSyncedPrefs(newCache)

        return result.sortedBy { it.updatedAt }
    }

    private suspend fun downloadVersion(file: RemoteFile): SettingsVersion? {
        return try {
            val data = settingsSyncer.driveApi.getFile(file.id)
            if (!SyncClientInfo.looksLikeJsonObject(data)) return null
            val sv = settingsSyncer.run.json.decodeFromString(SettingsVersion.serializer(), data.decodeToString())
            settingsSyncer.fullVersions[sv.deviceId] = sv
            sv
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Skipping unreadable settings version ${file.name}")
            null
        }
    }
}
