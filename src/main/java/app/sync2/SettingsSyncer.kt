/*
 * Exports the keyboard's synced settings and merges downloaded remote settings versions into them.
 * Reading or applying local settings first waits for the settings store to load, then flushes
 * pending values so the preference file on disk is current. Applying a remote version reads that
 * file, decides how the selected theme should be handled, merges the two sets of lines, restores
 * the result from a cache file and then reapplies theme and language. Full remote versions are
 * cached by device id in fullVersions, and a map of CachedVersion values is kept as JSON in
 * syncPrefs.
 */
package app.sync2

import com.syrono.ai.keyboard.app.florisPreferenceModel
import android.content.Context
import app.compose.util.ComposeHelpers
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3
import app.navigation.PrefFiles
import app.navigation.restoreSettingsCoroutine
import app.navigation.SubtypeMigration
import app.navigation.SyncSettingsFilter
import app.subtype.Subtype
import app.subtype.SubtypeUpgrades
import app.sync.model.SettingsVersion
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.themeManager
import dev.patrickgold.jetpref.datastore.jetprefDatastoreDir
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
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
 * If the settings store has not settled within 20 seconds, awaitSettingsLoaded throws instead of
 * waiting longer.
 */
private const val SETTINGS_NOT_LOADED_TIMEOUT_MS = 20_000L

class SettingsSyncer(
    internal val run: SyncClientInfo,
    internal val syncPrefs: SyncPreferences,
) {
    internal val context: Context get() = run.context
    internal val driveApi: DriveSyncClient
        get() = run.drive

    internal val prefs by florisPreferenceModel()

    // Drive file ids and downloaded full versions, by device id.
    internal val remoteIds = HashMap<String, String>()
    /**
     * Filled by downloadFullVersion under the decoded device id, so a later request for the same
     * device skips the download.
     */
    internal val fullVersions = HashMap<String, SettingsVersion>()


    /**
     * Both loadLocalSettings and applySyncedSettings call this first, so neither can read a
     * preference file that is not loaded yet; it throws SettingsNotLoadedException on timeout.
     */
    suspend fun awaitSettingsLoaded() {
        // Don't export or merge until DataStore has read the settings file.
        if (!DatastoreLoadGuard3.awaitSettledFlag(SETTINGS_NOT_LOADED_TIMEOUT_MS)) throw SettingsNotLoadedException()
    }


    internal suspend fun loadRemoteIds(): List<SettingsVersion> =
        withContext(Dispatchers.IO) { SettingsVersionsLoader(this@SettingsSyncer).load() }


    /**
     * keepLocal makes the merge keep the local theme__selected_theme line, and selectAfter names a
     * theme to select once the merge is applied. A remote version with no theme line resolves to
     * neither.
     */
    suspend fun resolveThemeKey(remote: SettingsVersion): ThemeResolution {
        val themeLine = remote.entries.firstOrNull { SubtypeMigration.extractKey(it) == "theme__selected_theme" }
            ?: return ThemeResolution(keepLocal = false, selectAfter = null)
        // A line such as theme__selected_theme;"custom_theme_abc" gives the key custom_theme_abc,
        // because trim removes the quote at each end.
        val key = themeLine.substringAfter("theme__selected_theme;").trim('"')
        val repo = withContext(Dispatchers.Main.immediate) {
            context.themeManager().value
        }

        // Custom theme: we may have it under a different key than the
        // remote applied.
        if (key.startsWith("custom_theme_")) {
            // With a sync id, the local index entry whose id matches supplies the key. Only when
            // the remote has no sync id is the remote key suffix used. An unmatched sync id gives
            // null.
            val synced = remote.selectedThemeSyncId
                ?.let { syncId -> SyncIndexStore(context).getThemes().entries.firstOrNull { it.value.id == syncId }?.key }
                ?: key.removePrefix("custom_theme_").takeIf { remote.selectedThemeSyncId == null }

            // Both returns keep the local theme, and a theme is selected only if its file exists
            // here.
            if (synced != null && ThemeManager.themeFile(context, "custom_theme_$synced").exists()) {
                return ThemeResolution(keepLocal = true, selectAfter = "custom_theme_$synced")
            }
            return ThemeResolution(keepLocal = true, selectAfter = null)
        }

        // Image theme: only apply if we have its file locally.
        if (key.startsWith("image_theme_")) {
            // Any failure other than cancellation, including no database within 10 seconds, counts
            // as the file being unavailable.
            val fileAvailable = try {
                // Polls every 100 ms for up to 10 seconds until the theme database has a DAO,
                // giving null on timeout.
                val dao = withTimeoutOrNull(10_000) {
                    while (repo.getThemeImageDao() == null) delay(100)
                    repo.getThemeImageDao()
                }
                dao?.getThemeImage(key)?.localFilePath?.let { File(it).exists() } == true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                false
            }
            // The local theme is kept whenever the image file is missing locally.
            return ThemeResolution(keepLocal = !fileAvailable, selectAfter = null)
        }

        return ThemeResolution(keepLocal = false, selectAfter = null)
    }

    /** Reads the subtypes stored in the localization prefs. */
    fun listDriveFiles(): List<Subtype> = try {
        // A blank value yields an empty list, and a decode failure is caught and also yields an
        // empty list.
        val json = prefs.localization.subtypes.get()
        if (json.isBlank()) emptyList()
        else SubtypeUpgrades.getSubtypeJsonConfig().decodeFromString(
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
        // Checks the cache, then any entries already present, then loads the remote ids at most
        // once when none are known, and checks the cache again before downloading.
        fullVersions[version.deviceId]?.let { return it }
        if (version.entries.isNotEmpty()) return version
        if (remoteIds.isEmpty()) loadRemoteIds()
        fullVersions[version.deviceId]?.let { return it }
        // Throws IllegalStateException when no Drive file id is known for the device.
        val fileId = remoteIds[version.deviceId] ?: error("That settings version is no longer on Drive")
        val bytes = driveApi.getFile(fileId)
        // Bytes that do not look like a JSON object are rejected with NotOurFileException, which
        // names the expected file.
        if (SyncClientInfo.looksLikeJsonObject(bytes)) {
            val settingsVersion = run.json.decodeFromString(SettingsVersion.serializer(), String(bytes, Charsets.UTF_8))
            fullVersions[settingsVersion.deviceId] = settingsVersion
            return settingsVersion
        }
        throw NotOurFileException("settings_${version.deviceId}.json")
    }

    suspend fun pushSettings(): app.sync.model.SettingsSummary =
        SyncInfoLoader().loadSyncInfo(prefs, context)

    suspend fun loadLocalSettings(): List<String> {
        awaitSettingsLoaded()
        // Pending values are written out first, so the file read below is current. Failures here are ignored.
        runCatching { prefs.forceSyncToDisk() }
        val file = PrefFiles.prefFile(
            jetprefDatastoreDir(context),
            prefs.name,
        )
        // If the file is missing, the result is an empty list.
        return if (file.exists()) SyncSettingsFilter.keepSyncedKeyLines(file.readLines()) else emptyList()
    }


    /**
     * Merges the remote settings into the current keyboard settings
     * and applies the result.
     */
    suspend fun applySyncedSettings(remote: SettingsVersion) {
        awaitSettingsLoaded()
        // Flushing first makes the lines read below include values not yet written to disk.
        runCatching { prefs.forceSyncToDisk() }
        val current = PrefFiles.prefFile(
            jetprefDatastoreDir(context),
            prefs.name,
        ).let { if (it.exists()) it.readLines() else emptyList() }
        val resolution = resolveThemeKey(remote)
        // The active language is captured before the restore so that it can be applied again
        // afterwards.
        val injectedLanguage = withContext(Dispatchers.Main.immediate) { findActiveLanguage(this@SettingsSyncer) }

        // Passing null for serverCustomizedIdsOrNull when the remote has no key list leaves that
        // case to the merge.
        val out = SyncSettingsFilter.mergeSettingsForSync(
            current = current,
            version = remote.entries,
            clientCustomizedIds = if (resolution.keepLocal) setOf("theme__selected_theme") else emptySet(),
            serverCustomizedIdsOrNull = remote.keys?.toSet(),
        )

        // Joins the merged lines with a trailing newline and overwrites the same cache file on
        // every call.
        val mergedFile = File(context.cacheDir, "sync-settings-merged.jetpref").apply {
            writeText(out.joinToString("\n", postfix = "\n"))
        }
        // NonCancellable keeps the restore from stopping halfway. A false result throws, and then
        // theme and language are not applied.
        val ok = withContext(Dispatchers.Main + NonCancellable) { restoreSettingsCoroutine(context, prefs, mergedFile) }
        if (!ok) throw IllegalStateException("Keyboard settings did not apply")
        withContext(Dispatchers.Main.immediate) { applyThemeAndLanguage(this@SettingsSyncer, resolution, injectedLanguage) }
    }


    /** The sync id of the custom theme that's currently selected, if any. */
    fun readCustomThemeName(): String? = try {
        // Only a custom_theme_ key is looked up in the theme index; any other key, a missing entry
        // or an exception gives null.
        val key = prefs.theme.selectedTheme.get()
        if (key.startsWith("custom_theme_")) {
            val name = key.removePrefix("custom_theme_")
            SyncIndexStore(context).getThemes()[name]?.id
        } else null
    } catch (e: Throwable) {
        null
    }


    fun readSyncedPrefs(): Map<String, CachedVersion> = try {
        // No stored cache or an undecodable one yields an empty map.
        syncPrefs.settingsVersionCache?.let {
            run.json.decodeFromString(
                MapSerializer(String.serializer(), CachedVersion.serializer()),
                it,
            )
        }
    } catch (e: Throwable) { null } ?: emptyMap()

    fun writeSyncedPrefs(map: HashMap<String, CachedVersion>) {
        // Replaces the whole stored cache with the given map.
        syncPrefs.settingsVersionCache = run.json.encodeToString(
            MapSerializer(String.serializer(), CachedVersion.serializer()),
            map,
        )
    }
}
