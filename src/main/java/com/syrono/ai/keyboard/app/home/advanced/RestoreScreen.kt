package com.syrono.ai.keyboard.app.home.advanced

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.navigation.DatastoreLoadGuard3
import app.navigation.restoreSettingsCoroutine
import app.ui.compose2.BackupMetadata
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File
import java.util.zip.ZipInputStream

/** A backup archive unpacked into [dir], with its metadata and the restore check's warning and error (string ids). */
class RestoreArchive(val dir: File, val metadata: BackupMetadata, val warningId: Int?, val errorId: Int?) {
    fun contains(path: String): Boolean = File(dir, path).exists()
}

/** Unpacks the archive at [uri] into the cache dir and reads its backup_metadata.json. */
fun readRestoreArchive(context: Context, uri: Uri): RestoreArchive {
    val dir = File(context.cacheDir, "restore").apply { deleteRecursively(); mkdirs() }
    val input = context.contentResolver.openInputStream(uri) ?: error("Cannot open input stream for given uri '$uri'")
    ZipInputStream(input).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            val file = File(dir, entry.name)
            if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) continue
            if (entry.isDirectory) {
                file.mkdirs()
            } else {
                file.parentFile?.mkdirs()
                file.outputStream().use { zip.copyTo(it) }
            }
        }
    }
    val metadataFile = File(dir, Backup.METADATA_FILE)
    if (!metadataFile.exists()) {
        throw IllegalStateException("Invalid archive: either backup_metadata.json is missing or file is not a ZIP archive.")
    }
    val metadata = Json.decodeFromString(BackupMetadata.serializer(), metadataFile.readText())
    val warningId = if (metadata.versionCode != Backup.VERSION_CODE) {
        R.string.backup_and_restore__restore__metadata_warn_different_version
    } else if (!metadata.packageName.startsWith("com.syrono.ai.keyboard")) {
        R.string.backup_and_restore__restore__metadata_warn_different_vendor
    } else null
    val errorId = if (metadata.packageName.isBlank() || metadata.versionCode < 64) {
        R.string.backup_and_restore__restore__metadata_error_invalid_metadata
    } else null
    return RestoreArchive(dir, metadata, warningId, errorId)
}

/**
 * Restores the parts [selector] picks from [archive]. ERASE_AND_OVERWRITE first deletes what the app holds of each part;
 * MERGE keeps it, the archive's files and preference values winning. The preferences go through the datastore guard's
 * restore.
 */
suspend fun restoreBackupArchive(context: Context, prefs: AppPrefs, archive: RestoreArchive, selector: Backup.FilesSelector, mode: `Restore$Mode`) {
    withContext(Dispatchers.IO) {
        for ((selected, path) in listOf(selector.imeKeyboard to Backup.IME_KEYBOARD, selector.imeTheme to Backup.IME_THEME)) {
            if (!selected || !archive.contains(path)) continue
            val target = File(context.filesDir, path)
            if (mode == `Restore$Mode`.ERASE_AND_OVERWRITE) target.deleteRecursively()
            File(archive.dir, path).copyRecursively(target, overwrite = true)
        }
    }
    val datastorePath = datastoreFile(context, prefs).relativeTo(context.filesDir).path
    if (!selector.jetprefDatastore || !archive.contains(datastorePath)) return
    var source = File(archive.dir, datastorePath)
    if (mode == `Restore$Mode`.MERGE) {
        source = withContext(Dispatchers.IO) {
            prefs.forceSyncToDisk()
            val lines = LinkedHashMap<String, String>()
            (DatastoreLoadGuard3.readDatastoreLines(context, prefs).orEmpty() + source.readLines()).forEach { line ->
                DatastoreLoadGuard3.parseKey(line)?.let { lines[it] = line }
            }
            File(archive.dir, "merged.jetpref").apply { writeText(lines.values.joinToString("\n", postfix = "\n")) }
        }
    }
    check(restoreSettingsCoroutine(context, prefs, source)) { "The preferences were not applied" }
}

/** Route "settings/advanced/restore": picks an archive, the mode and the files, then restores them. */
@Composable
fun RestoreScreen() {
    FlorisScreen {
        title = stringRes(R.string.backup_and_restore__restore__title)
        val navController = LocalNavController.current
        val context = LocalContext.current
        val prefs by florisPreferenceModel()
        val scope = rememberCoroutineScope()
        val selector = remember { Backup.FilesSelector() }
        var mode by remember { mutableStateOf(`Restore$Mode`.MERGE) }
        var archive by remember { mutableStateOf<RestoreArchive?>(null) }
        fun showFailure(e: Throwable) {
            val text = context.getString(R.string.backup_and_restore__restore__failure).curlyFormat("error_message" to e.message)
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri == null) return@rememberLauncherForActivityResult
            archive = null
            runCatching { readRestoreArchive(context, uri) }.onSuccess { archive = it }.onFailure(::showFailure)
        }
        content {
            BackupHeading(stringRes(R.string.backup_and_restore__restore__mode))
            BackupOptionRow(stringRes(R.string.backup_and_restore__restore__mode_merge), mode == `Restore$Mode`.MERGE, true) {
                mode = `Restore$Mode`.MERGE
            }
            BackupOptionRow(stringRes(R.string.backup_and_restore__restore__mode_erase_and_overwrite), mode == `Restore$Mode`.ERASE_AND_OVERWRITE, true) {
                mode = `Restore$Mode`.ERASE_AND_OVERWRITE
            }
            OutlinedButton(onClick = { launcher.launch(arrayOf(Backup.MEDIA_TYPE)) }, modifier = Modifier.padding(16.dp)) {
                Text(stringRes(R.string.action__select_file))
            }
            val loaded = archive
            if (loaded != null) {
                BackupHeading(stringRes(R.string.backup_and_restore__restore__metadata))
                Text("${loaded.metadata.packageName} (${loaded.metadata.versionCode})", Modifier.padding(horizontal = 16.dp))
                loaded.warningId?.let { Text(stringRes(it), Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colors.secondary) }
                loaded.errorId?.let { Text(stringRes(it), Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colors.error) }
                val datastorePath = datastoreFile(context, prefs).relativeTo(context.filesDir).path
                BackupHeading(stringRes(R.string.backup_and_restore__restore__files))
                BackupOptionRow(stringRes(R.string.backup_and_restore__back_up__files_jetpref_datastore), selector.jetprefDatastore, false,
                    loaded.contains(datastorePath)) { selector.jetprefDatastore = !selector.jetprefDatastore }
                BackupOptionRow(stringRes(R.string.backup_and_restore__back_up__files_ime_keyboard), selector.imeKeyboard, false,
                    loaded.contains(Backup.IME_KEYBOARD)) { selector.imeKeyboard = !selector.imeKeyboard }
                BackupOptionRow(stringRes(R.string.backup_and_restore__back_up__files_ime_theme), selector.imeTheme, false,
                    loaded.contains(Backup.IME_THEME)) { selector.imeTheme = !selector.imeTheme }
            }
        }
        bottomBar {
            val loaded = archive
            BackupButtonBar(stringRes(R.string.action__restore), loaded != null && loaded.errorId == null && selector.atLeastOneSelected()) {
                if (loaded == null) return@BackupButtonBar
                scope.launch {
                    runCatching { restoreBackupArchive(context, prefs, loaded, selector, mode) }.onSuccess {
                        Toast.makeText(context, R.string.backup_and_restore__restore__success, Toast.LENGTH_LONG).show()
                        navController.popBackStack()
                    }.onFailure(::showFailure)
                }
            }
        }
    }
}
