package com.syrono.ai.keyboard.app.ext

import android.content.Context
import android.net.Uri
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import kotlinx.serialization.json.Json
import java.io.File
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Reading and writing the user's theme extensions for the extension screens: an extension is a folder
 * `ime/theme/<id>/` holding `extension.json` and the files it names (stylesheets); exported and imported
 * as a `.flex` archive, which is a zip of that folder.
 */
internal object ExtensionFiles {
    const val EXTENSION_JSON = "extension.json"
    const val ARCHIVE_SUFFIX = ".flex"
    private const val ASSETS_THEME_PATH = "ime/theme"

    val json = Json { ignoreUnknownKeys = true }

    /** What an import of one file came to. */
    enum class ImportResult { SUCCESS, SKIP_CORE, SKIP_CORRUPTED, SKIP_UNSUPPORTED }

    /** Writes [extension]'s extension.json into its folder among the user's extensions, then re-reads them. */
    fun save(manager: ExtensionManager, extension: ThemeExtension) {
        val dir = File(manager.themesDir, extension.meta.id)
        dir.mkdirs()
        File(dir, EXTENSION_JSON).writeText(json.encodeToString(ThemeExtension.serializer(), extension))
        manager.refreshThemes()
    }

    /**
     * Copies the file [path] (relative to the extension folder, e.g. a component's stylesheet) of the
     * extension [sourceId] into the folder of [targetId]; the user's own copy first, else the bundled one.
     */
    fun copyFile(context: Context, manager: ExtensionManager, sourceId: String, path: String, targetId: String) {
        val target = File(File(manager.themesDir, targetId), path)
        val own = File(File(manager.themesDir, sourceId), path)
        target.parentFile?.mkdirs()
        if (own.isFile) {
            own.copyTo(target, overwrite = true)
        } else {
            runCatching {
                context.assets.open("$ASSETS_THEME_PATH/$sourceId/$path").use { input ->
                    target.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }

    /** Writes [extension] as a .flex archive: its own folder, or for a bundled one its assets folder. */
    fun export(context: Context, manager: ExtensionManager, extension: ThemeExtension, out: OutputStream) {
        ZipOutputStream(out).use { zip ->
            val dir = File(manager.themesDir, extension.meta.id)
            if (dir.isDirectory) {
                dir.walkTopDown().filter { it.isFile }.forEach { file ->
                    zip.putNextEntry(ZipEntry(file.relativeTo(dir).invariantSeparatorsPath))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            } else {
                zip.putNextEntry(ZipEntry(EXTENSION_JSON))
                zip.write(json.encodeToString(ThemeExtension.serializer(), extension).toByteArray())
                zip.closeEntry()
                extension.themes.mapNotNull { it.themeSnygg }.forEach { path ->
                    runCatching {
                        context.assets.open("$ASSETS_THEME_PATH/${extension.meta.id}/$path").use { input ->
                            zip.putNextEntry(ZipEntry(path))
                            input.copyTo(zip)
                            zip.closeEntry()
                        }
                    }
                }
            }
        }
    }

    /**
     * Imports the file at [uri] (a .flex archive or a bare extension.json) as one of the user's theme
     * extensions. Only theme extensions are known to the extension manager, so [type] accepts them for
     * EXT_ANY and EXT_THEME; a bundled extension's id is not overwritten.
     */
    fun import(context: Context, manager: ExtensionManager, type: ExtensionImportScreenType, uri: Uri): ImportResult {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: return ImportResult.SKIP_CORRUPTED
        val files = LinkedHashMap<String, ByteArray>()
        if (bytes.size >= 2 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
            ZipInputStream(bytes.inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory) files[entry.name] = zip.readBytes()
                    entry = zip.nextEntry
                }
            }
        } else {
            files[EXTENSION_JSON] = bytes
        }
        val text = files[EXTENSION_JSON]?.decodeToString() ?: return ImportResult.SKIP_CORRUPTED
        if (type != ExtensionImportScreenType.EXT_ANY && type != ExtensionImportScreenType.EXT_THEME) {
            return ImportResult.SKIP_UNSUPPORTED
        }
        val extension = runCatching { json.decodeFromString(ThemeExtension.serializer(), text) }.getOrNull()
            ?: return ImportResult.SKIP_UNSUPPORTED
        val installed = manager.getExtensionById(extension.meta.id)
        if (installed != null && !manager.canEdit(installed)) return ImportResult.SKIP_CORE
        val dir = File(manager.themesDir, extension.meta.id)
        // An id that is not a plain folder name is not imported.
        if (dir.name != extension.meta.id || extension.meta.id == "." || extension.meta.id == "..") {
            return ImportResult.SKIP_CORRUPTED
        }
        dir.deleteRecursively()
        for ((name, content) in files) {
            val file = File(dir, name)
            // An entry naming a place outside the extension's folder is not written.
            if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) continue
            file.parentFile?.mkdirs()
            file.writeBytes(content)
        }
        manager.refreshThemes()
        return ImportResult.SUCCESS
    }
}
