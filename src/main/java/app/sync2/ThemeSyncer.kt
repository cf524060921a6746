package app.sync2

import app.analytics2.AnalyticsFacade
import app.sync.model.SyncedTheme
import app.sync.model.ThemeImageNames
import app.sync.model.ThemesManifest
import app.theme3.ThemeNames
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.sync.SyncRun.NotOurFileException
import com.syrono.ai.keyboard.sync.SyncRun.UnreadableFileException
import com.syrono.ai.keyboard.sync.`ThemeSyncer$ThemesNotReadyException`
import com.syrono.ai.keyboard.themeManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The themes step of a sync run. This device's saved custom themes and the archive on Drive
 * (themes_manifest.json, plus one stylesheet and one image file per theme) are merged by
 * [SyncMerger]; winning remote themes are written here ([ThemeImageSync]), removed ones deleted,
 * and this device's winners, the manifest and the tombstones uploaded.
 */
internal class ThemeSyncer(private val run: SyncClientInfo) {
    private val images = ThemeImageSync(run)

    suspend fun run(onProgress: (RestoreState) -> Unit): ItemSummary {
        onProgress(Started)
        // ThemeManager observes LiveData when it is made, which only the main thread may do (as SettingsSyncer reads it).
        val themes = withContext(Dispatchers.Main.immediate) { run.context.themeManager().value }
        val dao = themes.getThemeImageDao() ?: throw `ThemeSyncer$ThemesNotReadyException`()
        val index = SyncIndexStore(run.context)

        // This device's saved custom themes, described as the archive describes them.
        val savedDir = File(run.context.filesDir, "themes/saved")
        val local = savedDir.listFiles()?.filter { it.name.startsWith("custom_theme_") && it.name.endsWith(".json") }.orEmpty()
            .mapNotNull { file ->
                val name = file.nameWithoutExtension.removePrefix("custom_theme_")
                val entry = index.getOrCreateEntry(file, name) ?: return@mapNotNull null
                val image = dao.getThemeImage(file.nameWithoutExtension)
                val imageSha = image?.localFilePath?.let { File(it) }?.takeIf { it.exists() }?.let { HashUtils.sha256OfFile(it) }
                SyncedTheme(
                    id = entry.id,
                    name = name,
                    updatedAt = entry.updatedAt,
                    stylesheetFile = "theme_stylesheet_${entry.id}.json",
                    stylesheetSha = HashUtils.sha256OfFile(file),
                    imageFile = imageSha?.let { ThemeImageNames.themeImageKey(entry.id, it) },
                    imageSha = imageSha,
                    backgroundAlpha = image?.backgroundAlpha,
                )
            }
        val localById = local.associateBy { it.id }

        // The archive's files, by name; the manifest is one of them.
        val remoteFiles = listFilesByPrefix(run.drive, "theme").associateBy { it.name }
        val manifestFile = remoteFiles["themes_manifest.json"]
        val remote: ThemesManifest? = manifestFile?.let {
            val bytes = run.drive.getFile(it.id)
            if (!SyncClientInfo.looksLikeJsonObject(bytes)) throw NotOurFileException(it.name)
            runCatching { run.json.decodeFromString(ThemesManifest.serializer(), bytes.decodeToString()) }
                .getOrElse { error -> throw UnreadableFileException(it.name, error) }
        }

        val localDeletions = index.getDeletions()
        val plan = SyncMerger.merge(local, remote?.themes.orEmpty(), remote?.deletions.orEmpty(), localDeletions)
        index.mergeTimestamps(remote?.deletions.orEmpty().associate { it.id to it.deletedAt })

        var restored = 0
        for ((i, theme) in plan.toApplyLocally.withIndex()) {
            onProgress(RestoringProgress(i + 1, plan.toApplyLocally.size))
            if (images.syncThemeImage(themes, dao, theme, localById[theme.id]?.name, remoteFiles) != null) restored++
        }
        for (id in plan.toRemoveLocally) {
            val name = localById[id]?.name ?: continue
            ThemeManager.themeFile(run.context, ThemeNames.toCustomThemeName(name)).delete()
            dao.deleteById(ThemeNames.toCustomThemeName(name))
            index.removeById(id)
        }
        onProgress(Finished)

        // This device's winners go up first, then the manifest that names them.
        for (theme in plan.toUpload) images.uploadCachedImage(themes, dao, theme, remoteFiles)
        val manifest = ThemesManifest(
            timestamp = System.currentTimeMillis(),
            deviceId = run.deviceId,
            themes = plan.manifest,
            deletions = plan.deletions,
        )
        run.drive.uploadFile(
            "themes_manifest.json",
            run.json.encodeToString(ThemesManifest.serializer(), manifest).toByteArray(),
            "application/json",
            manifestFile?.id,
        )
        images.removeStaleThemes(plan.manifest, remoteFiles)
        // Tombstones the merge dropped are dropped here too.
        index.removeDeletions(localDeletions.keys - plan.deletions.map { it.id }.toSet())

        AnalyticsFacade.trackEvent(
            "cloud_sync_themes_complete",
            mapOf(
                "restored" to restored.toString(),
                "removed" to plan.toRemoveLocally.size.toString(),
                "uploaded" to plan.toUpload.size.toString(),
                "had_remote" to (remote != null).toString(),
            ),
        )
        return ItemSummary(restored, plan.toRemoveLocally.size, plan.toUpload.size)
    }
}
