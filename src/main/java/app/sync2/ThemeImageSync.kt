package app.sync2

import app.sync.model.SyncedTheme
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImageDao
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.theme3.ThemeNames
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.io.File

/**
 * Image and stylesheet reconciliation for synced themes.
 */
internal class ThemeImageSync(
    private val run: SyncClientInfo,
) {

    private val prefs by florisPreferenceModel()

    /**
     * Applies one remote [theme]'s stylesheet and image to the device. Its stylesheet must be in
     * [remoteFilesById] and must look like a JSON object. When [theme]'s name differs from
     * [previousSyncedName] and is already taken locally, a free variant of it is used.
     *
     * @return the name the stylesheet actually landed under, or null when there is nothing to
     *   apply.
     */
    suspend fun syncThemeImage(
        themes: ThemeManager,
        dao: ThemeImageDao,
        theme: SyncedTheme,
        previousSyncedName: String?,
        remoteFilesById: Map<String, RemoteFile>,
    ): String? {
        val stylesheet = remoteFilesById[theme.stylesheetFile]
        if (stylesheet == null) {
            Timber.w("Theme ${theme.id} is in the manifest but its stylesheet is not on Drive")
            return null
        }

        val stylesheetBytes = run.drive.getFile(stylesheet.id)
        // A stylesheet that is not a JSON object leaves all local state unchanged.
        if (!SyncClientInfo.looksLikeJsonObject(stylesheetBytes)) return null

        // A new name that another local theme already uses gets a free variant.
        var name = theme.name
        // Keeping the previously synced name lets this theme overwrite its own file instead of
        // being renamed.
        if (name != previousSyncedName && themes.themeExists(run.context, name)) {
            // When no free name is found, nothing is written and null is returned.
            name = themes.freeThemeName(run.context, name) ?: return null
        }

        val customName = ThemeNames.toCustomThemeName(name)
        val previousCustomName = previousSyncedName?.let { ThemeNames.toCustomThemeName(it) }
        // The image path stored for the previous name, so it can be freed below.
        val previousImagePath = previousCustomName?.let { dao.getThemeImage(it)?.localFilePath }

        // Keep the previous local image when it still exists and matches the remote hash;
        // otherwise download the remote image, if Drive has it.
        var imagePath: String? = null
        val remoteImageName = theme.imageFile
        if (remoteImageName != null) {
            imagePath = previousImagePath?.takeIf { File(it).exists() }
            val localImageSha = imagePath?.let {
                runCatching { HashUtils.sha256OfFile(File(it)) }.getOrNull()
            }
            val remoteImage = remoteFilesById[remoteImageName]
            // Nothing is downloaded when the remote image is missing; an existing previous local
            // image is then kept as is. A hash that cannot be computed is null and forces a
            // download.
            if (remoteImage != null && (imagePath == null || localImageSha != theme.imageSha)) {
                val imageBytes = run.drive.getFile(remoteImage.id)
                val imagesDir = ThemeManager.getThemeImagePath(run.context).apply { mkdirs() }
                // The id and hash in the file name give a changed image a new path, so the old
                // file differs from imagePath and is freed at the end.
                val target = imagesDir.resolve("theme_image_sync_${theme.id}_${theme.imageSha}.png")
                target.writeBytes(imageBytes)
                imagePath = target.absolutePath
            }
        }

        val themeFile = ThemeManager.themeFile(run.context, customName)
        themeFile.parentFile?.mkdirs()
        themeFile.writeBytes(stylesheetBytes)

        if (imagePath != null) {
            dao.insertThemeImages(
                listOf(
                    ThemeImage(
                        themeID = customName,
                        localFilePath = imagePath,
                        remoteFilePath = null,
                        backgroundAlpha = theme.backgroundAlpha ?: 0.4f,
                        isCustomTheme = true,
                    ),
                ),
            )
        } else {
            // Without an image, any earlier row for this name is removed so an old background does
            // not linger.
            dao.deleteById(customName)
        }

        val oldCustomName = previousCustomName
        if (oldCustomName != null && oldCustomName != customName) {
            // The theme was renamed: drop the outgoing name's file, image row and flag, and move
            // the active-theme preference over to the new name.
            ThemeManager.themeFile(run.context, oldCustomName).delete()
            dao.deleteById(oldCustomName)
            themes.clearThemeFlag(oldCustomName)
            // The preference moves before the active-theme check below, so a renamed active theme
            // is still refreshed.
            if (prefs.theme.selectedTheme.get() == oldCustomName) {
                prefs.theme.selectedTheme.set(customName)
            }
        }
        themes.setThemeFlag(customName, theme.aiFeaturesColor)
        SyncIndexStore(run.context).putEntry(name, theme.id, theme.updatedAt)
        // Refresh the theme if it is the active one.
        if (prefs.theme.selectedTheme.get() == customName) {
            themes.updateActiveTheme()
        }
        // Free the previous image file once the new one is in place.
        if (previousImagePath != null && previousImagePath != imagePath) {
            deleteUnreferencedSyncFile(themes, dao, previousImagePath)
        }
        return name
    }

    /**
     * Deletes the theme files on Drive that no current theme references and that were last
     * modified more than [GRACE_MS] ago. The manifest itself is never deleted.
     */
    suspend fun removeStaleThemes(themes: List<SyncedTheme>, remoteFilesById: Map<String, RemoteFile>) {
        val referenced = buildSet {
            for (theme in themes) {
                add(theme.stylesheetFile)
                theme.imageFile?.let { add(it) }
            }
        }
        val deleteBefore = System.currentTimeMillis() - GRACE_MS
        val stale = remoteFilesById.values.filter { file ->
            if (file.name in referenced || file.name == "themes_manifest.json") return@filter false
            // A modifiedTime of zero or below is never treated as stale, and files changed within
            // the last hour are kept, so files another device has just uploaded but not yet listed
            // in its manifest survive.
            file.modifiedTime in 1..<deleteBefore
        }
        for (file in stale) {
            // Each delete fails on its own, so one failed file does not stop the rest from being
            // removed.
            runCatching { run.drive.deleteFile(file.id) }
        }
    }

    /**
     * Uploads the locally stored stylesheet of [theme] to Drive and, when Drive does not have
     * it yet, the theme's local image.
     */
    suspend fun uploadCachedImage(
        themes: ThemeManager,
        dao: ThemeImageDao,
        theme: SyncedTheme,
        remoteFilesById: Map<String, RemoteFile>,
    ) {
        val themeFile = ThemeManager.themeFile(run.context, ThemeNames.toCustomThemeName(theme.name))
        if (!themeFile.exists()) return

        val existingStylesheet = remoteFilesById[theme.stylesheetFile]
        run.drive.uploadFile(
            filename = theme.stylesheetFile,
            contents = themeFile.readBytes(),
            mimeType = "application/json",
            existingFileId = existingStylesheet?.id,
        )

        // Upload the image only if Drive does not hold it yet.
        val imageName = theme.imageFile
        if (imageName == null || imageName in remoteFilesById) return
        val entry = dao.getThemeImage(ThemeNames.toCustomThemeName(theme.name)) ?: return
        val local = entry.localFilePath
            ?.takeIf { File(it).exists() }
            ?: return
        run.drive.uploadFile(
            filename = imageName,
            contents = File(local).readBytes(),
            mimeType = "image/png",
            existingFileId = null,
        )
    }

    /**
     * Deletes a previously synced local theme image file from disk only if no theme image row
     * still points at it.
     *
     * Only files the syncer created in the images directory are touched; when the lookup of
     * the rows fails, the file is kept.
     */
    suspend fun deleteUnreferencedSyncFile(
        themes: ThemeManager,
        dao: ThemeImageDao,
        path: String,
    ) {
        val file = File(path)
        // Only files named with the syncer's prefix, directly inside the images directory, can be
        // deleted here; images the user added are never touched.
        if (!file.name.startsWith("theme_image_sync_")) return
        if (file.parentFile?.absolutePath !=
            ThemeManager.getThemeImagePath(run.context).absolutePath
        ) {
            return
        }
        val stillReferenced = runCatching {
            dao.getAllThemeImages().first().any { it.localFilePath == path }
        }.getOrElse { return }
        if (!stillReferenced) {
            file.delete()
        }
    }

    companion object {
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, one hour.
         */
        private const val GRACE_MS = 60 * 60 * 1000L
    }
}
