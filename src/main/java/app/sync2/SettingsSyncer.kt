package app.sync2

import com.syrono.ai.keyboard.app.florisPreferenceModel
import android.content.Context
import app.compose.util.ComposeHelpers
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3
import app.navigation.PrefFiles
import app.navigation.RestoreSettingsCoroutine
import app.navigation.SubtypeMigration
import app.navigation.SyncSettingsFilter
import app.subtype.Subtype
import app.subtype.SubtypeUpgrades
import app.sync.model.SettingsVersion
import app.theme3.ThemeRepository
import com.syrono.ai.keyboard.sync.SettingsSyncer.SettingsNotLoadedException
import com.syrono.ai.keyboard.sync.SyncRun.NotOurFileException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import java.io.File

/**
 * How long settings export and merge wait for DataStore to finish loading before giving up with
 * SettingsNotLoadedException.
 */
private const val SETTINGS_NOT_LOADED_TIMEOUT_MS = 20_000L

class SettingsSyncer(
    private val run: SyncClientInfo,
    private val syncPrefs: SyncPreferences,
) {
    internal val context: Context get() = run.context
    internal val driveApi: DriveSyncClient
        get() = run.drive

    internal val prefs by florisPreferenceModel()

    // Drive file ids and downloaded full versions, by device id.
    private val remoteIds = HashMap<String, String>()
    private val fullVersions = HashMap<String, SettingsVersion>()


    /**
     * Throws SettingsNotLoadedException if the settled flag isn't seen within the timeout.
     */
    private suspend fun awaitSettingsLoaded() {
        // Don't export or merge until DataStore has read the settings file.
        if (!DatastoreLoadGuard3.awaitSettledFlag(SETTINGS_NOT_LOADED_TIMEOUT_MS)) throw SettingsNotLoadedException()
    }


    internal suspend fun loadRemoteIds() {
        withContext(Dispatchers.IO) { KeyData(this@SettingsSyncer) }
    }


    private suspend fun resolveThemeKey(remote: SettingsVersion): ThemeResolution {
        // A remote version with no theme line leaves the theme to the normal merge.
        val themeLine = remote.entries.firstOrNull { SubtypeMigration.extractKey(it) == "theme__selected_theme" }
            ?: return ThemeResolution(keepLocal = false, importCreatedKey = null)
        // For example, a line theme__selected_theme;"custom_theme_abc" gives custom_theme_abc.
        val key = themeLine.substringAfter("theme__selected_theme;").trim('"')
        val repo = withContext(Dispatchers.Main.immediate) {
            context.makeFlowSettings() as ThemeRepository
        }

        // Custom theme: we may have it under a different key than the
        // remote applied.
        if (key.startsWith("custom_theme_")) {
            // With a remote sync id, the local key comes from the sync index. The remote name is
            // used only when there is no sync id, so an unknown sync id gives null.
            val synced = remote.selectedThemeSyncId
                ?.let { syncId -> repo.syncIndex.themes.entries.firstOrNull { it.value.id == syncId }?.key }
                ?: key.removePrefix("custom_theme_").takeIf { remote.selectedThemeSyncId == null }

            // Points at the local copy only if its file exists. Otherwise the local selection is
            // kept unchanged.
            if (synced != null && repo.themeFile(context, "custom_theme_$synced").exists()) {
                return ThemeResolution(keepLocal = true, importCreatedKey = "custom_theme_$synced")
            }
            return ThemeResolution(keepLocal = true, importCreatedKey = null)
        }

        // Image theme: only apply if we have its file locally.
        if (key.startsWith("image_theme_")) {
            // Any failure, including no database within 10 seconds, counts as the file being
            // unavailable.
            val fileAvailable = try {
                val dao = repo.waitForDatabase(10_000)
                isFileAvailable(dao?.getThemeImage(key)?.localFilePath)
            } catch (e: Throwable) {
                false
            }
            // The remote image theme is applied only when the image file is present here.
            return ThemeResolution(keepLocal = !fileAvailable, importCreatedKey = null)
        }

        return ThemeResolution(keepLocal = false, importCreatedKey = null)
    }

    /** Reads the subtypes stored in the localization prefs. */
    fun listDriveFiles(): List<Subtype> = try {
        val json = prefs.localization.current().value()
        // Blank prefs give an empty list. Decode errors are also swallowed into an empty list.
        if (json.isBlank()) emptyList()
        else SubtypeUpgrades.subtypeJsonConfig.decodeFromString(
            ListSerializer(Subtype.serializer()),
            json,
        )
    } catch (e: Throwable) {
        emptyList()
    }


    /**
     * Downloads and decodes the full settings version behind a snapshot
     * (whose entries list is empty). Throws if the file is gone from
     * Drive or isn't a settings file.
     */
    suspend fun downloadFullVersion(version: SettingsVersion): SettingsVersion {
        // Cached full versions win. A non-empty entries list means the version is already full.
        fullVersions[version.deviceId]?.let { return it }
        if (version.entries.isNotEmpty()) return version
        // Remote ids are loaded only while the map is still empty.
        if (remoteIds.isEmpty()) loadRemoteIds()
        fullVersions[version.deviceId]?.let { return it }
        val fileId = remoteIds[version.deviceId] ?: error("That settings version is no longer on Drive")
        val bytes = driveApi.getFile(fileId)
        // Bytes that aren't a JSON object are rejected. The result is cached under the decoded
        // device id.
        if (run.looksLikeJsonObject(bytes)) {
            val v = run.json.decodeFromString(SettingsVersion.serializer(), String(bytes, Charsets.UTF_8))
            fullVersions[v.deviceId] = v
            return v
        }
        throw NotOurFileException("settings_${version.deviceId}.json")
    }

    suspend fun pushSettings(): app.sync.model.SettingsSummary =
        SyncInfoLoader.loadSyncInfo(prefs, context)

    suspend fun loadLocalSettings(): List<String> {
        awaitSettingsLoaded()
        // Failures here are ignored. This only waits for the flag to have a value.
        runCatching { prefs.syncFlag?.awaitValue() }
        val file = PrefFiles.prefFile(
            DatastoreFileLocator.preferencesFile(context),
            prefs.fileName,
        )
        // Only synced key lines are exported. A missing file exports nothing.
        return if (file.exists()) SyncSettingsFilter.keepSyncedKeyLines(file.readLines()) else emptyList()
    }


    /**
     * Merges the remote settings into the current keyboard settings
     * and applies the result.
     */
    suspend fun applySyncedSettings(remote: SettingsVersion) {
        awaitSettingsLoaded()
        runCatching { prefs.syncFlag?.awaitValue() }
        val current = PrefFiles.prefFile(
            DatastoreFileLocator.preferencesFile(context),
            prefs.fileName,
        ).let { if (it.exists()) it.readLines() else emptyList() }
        // Resolved first, because the merge needs to know whether to keep the local theme key.
        val resolution = resolveThemeKey(remote)
        val injectedLanguage = withContext(Dispatchers.Main.immediate) { findActiveLanguage(this@SettingsSyncer) }

        val out = SyncSettingsFilter.mergeSettingsForSync(
            currentFile = current,
            remote = remote.entries,
            keepLocalKeys = if (resolution.keepLocal) setOf("theme__selected_theme") else emptySet(),
            remoteSyncedKeys = remote.keys?.toSet(),
        )

        // Overwritten on each apply. The trailing newline ends the last line.
        val t = File(context.cacheDir, "sync-settings-merged.jetpref").apply {
            writeText(out.joinToString("\n", postfix = "\n"))
        }
        // NonCancellable so cancellation can't stop the restore partway through.
        val ok = withContext(Dispatchers.Main + NonCancellable) { RestoreSettingsCoroutine(prefs, context, t) }
        // On failure, theme and language are left as they were.
        if (!ok) throw IllegalStateException("Keyboard settings did not apply")
        withContext(Dispatchers.Main.immediate) { ApplyThemeAndLanguage(resolution, injectedLanguage, this@SettingsSyncer) }
    }


    /** The sync id of the custom theme that's currently selected, if any. */
    fun readCustomThemeName(): String? = try {
        val key = prefs.theme.pref().value()
        if (key.startsWith("custom_theme_")) {
            val name = key.removePrefix("custom_theme_")
            // Null when the theme has no entry in the sync index.
            SyncIndexStore(context).themes[name]?.id
        } else null
    } catch (e: Throwable) {
        null
    }


    /**
     * A missing or undecodable cache reads as an empty map.
     */
    fun readSyncedPrefs(): Map<String, CachedEntry2> = try {
        syncPrefs.settingsVersionCache?.let {
            run.json.decodeFromString(
                MapSerializer(String.serializer(), CachedEntry2.serializer()),
                it,
            )
        }
    } catch (e: Throwable) { null } ?: emptyMap()

    /**
     * Replaces the whole stored cache.
     */
    fun writeSyncedPrefs(map: HashMap<String, CachedEntry2>) {
        syncPrefs.settingsVersionCache = run.json.encodeToString(
            MapSerializer(String.serializer(), CachedEntry2.serializer()),
            map,
        )
    }
}
