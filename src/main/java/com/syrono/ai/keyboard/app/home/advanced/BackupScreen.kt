package com.syrono.ai.keyboard.app.home.advanced

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import app.navigation.PrefFiles
import app.ui.compose2.BackupMetadata
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat
import dev.patrickgold.jetpref.datastore.jetprefDatastoreDir
import kotlinx.serialization.json.Json
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * A backup archive is a zip of files under the app's files dir (the preference datastore, ime/keyboard,
 * ime/theme), with backup_metadata.json at its root.
 */
object Backup {
    /** Where a new archive goes: a file the user picks, or the share sheet. */
    enum class Destination { FILE_SYS, SHARE_INTENT }

    /** Which parts of the app's files go into an archive (or come out of it on restore). */
    class FilesSelector {
        var jetprefDatastore by mutableStateOf(true)
        var imeKeyboard by mutableStateOf(true)
        var imeTheme by mutableStateOf(true)

        fun atLeastOneSelected(): Boolean = jetprefDatastore || imeKeyboard || imeTheme
    }

    const val METADATA_FILE = "backup_metadata.json"
    const val MEDIA_TYPE = "application/zip"
    const val IME_KEYBOARD = "ime/keyboard"
    const val IME_THEME = "ime/theme"

    /** The version code that the restore check takes as this app's own. */
    const val VERSION_CODE = 247

    /** The app's FileProvider (manifest), which shares the archive. */
    const val FILE_PROVIDER_AUTHORITY = "com.syrono.ai.keyboard.provider"
}

/** The preference model's datastore file. */
internal fun datastoreFile(context: Context, prefs: AppPrefs): File = PrefFiles.prefFile(jetprefDatastoreDir(context), prefs.name)

/** Writes the files [selector] picks and backup_metadata.json into a new zip under the cache dir. */
fun writeBackupArchive(context: Context, prefs: AppPrefs, selector: Backup.FilesSelector): File {
    val filesDir = context.filesDir
    val sources = ArrayList<File>()
    if (selector.jetprefDatastore) {
        prefs.forceSyncToDisk()
        sources.add(datastoreFile(context, prefs))
    }
    if (selector.imeKeyboard) sources.add(File(filesDir, Backup.IME_KEYBOARD))
    if (selector.imeTheme) sources.add(File(filesDir, Backup.IME_THEME))
    val dir = File(context.cacheDir, "backup").apply { deleteRecursively(); mkdirs() }
    val zipFile = File(dir, "backup_" + SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ROOT).format(Date()) + ".zip")
    ZipOutputStream(zipFile.outputStream()).use { zip ->
        zip.putNextEntry(ZipEntry(Backup.METADATA_FILE))
        val metadata = BackupMetadata(context.packageName, Backup.VERSION_CODE)
        zip.write(Json.encodeToString(BackupMetadata.serializer(), metadata).toByteArray())
        zip.closeEntry()
        for (source in sources) {
            source.walkTopDown().filter { it.isFile }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(filesDir).invariantSeparatorsPath))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
    return zipFile
}

@Composable
internal fun BackupHeading(text: String) {
    Text(text, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp), color = MaterialTheme.colors.primary)
}

@Composable
internal fun BackupOptionRow(text: String, selected: Boolean, radio: Boolean, enabled: Boolean = true, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected, enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (radio) RadioButton(selected, onClick = null, enabled = enabled) else Checkbox(selected, onCheckedChange = null, enabled = enabled)
        Text(text, Modifier.padding(start = 16.dp))
    }
}

@Composable
internal fun BackupButtonBar(confirmText: String, confirmEnabled: Boolean, onConfirm: () -> Unit) {
    val navController = LocalNavController.current
    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
        TextButton(onClick = { navController.popBackStack() }) { Text(stringRes(R.string.action__cancel)) }
        Button(onClick = onConfirm, enabled = confirmEnabled, modifier = Modifier.padding(start = 8.dp)) { Text(confirmText) }
    }
}

/** Route "settings/advanced/backup": picks the files and the destination, then writes the archive there. */
@Composable
fun BackupScreen() {
    FlorisScreen {
        title = stringRes(R.string.backup_and_restore__back_up__title)
        val navController = LocalNavController.current
        val context = LocalContext.current
        val prefs by florisPreferenceModel()
        val selector = remember { Backup.FilesSelector() }
        var destination by remember { mutableStateOf(Backup.Destination.FILE_SYS) }
        val archive = remember { mutableStateOf<File?>(null) }
        fun showFailure(e: Throwable) {
            val text = context.getString(R.string.backup_and_restore__back_up__failure).curlyFormat("error_message" to e.message)
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument(Backup.MEDIA_TYPE)) { uri ->
            val file = archive.value
            archive.value = null
            if (uri == null || file == null) {
                file?.delete()
                return@rememberLauncherForActivityResult
            }
            runCatching {
                val output = context.contentResolver.openOutputStream(uri, "wt") ?: error("Cannot open output stream for given uri '$uri'")
                output.use { out -> file.inputStream().use { it.copyTo(out) } }
                file.delete()
            }.onSuccess {
                Toast.makeText(context, R.string.backup_and_restore__back_up__success, Toast.LENGTH_LONG).show()
                navController.popBackStack()
            }.onFailure { file.delete(); showFailure(it) }
        }
        content {
            BackupHeading(stringRes(R.string.backup_and_restore__back_up__destination))
            BackupOptionRow(stringRes(R.string.backup_and_restore__back_up__destination_file_sys), destination == Backup.Destination.FILE_SYS, true) {
                destination = Backup.Destination.FILE_SYS
            }
            BackupOptionRow(stringRes(R.string.backup_and_restore__back_up__destination_share_intent), destination == Backup.Destination.SHARE_INTENT, true) {
                destination = Backup.Destination.SHARE_INTENT
            }
            BackupHeading(stringRes(R.string.backup_and_restore__back_up__files))
            BackupOptionRow(stringRes(R.string.backup_and_restore__back_up__files_jetpref_datastore), selector.jetprefDatastore, false) {
                selector.jetprefDatastore = !selector.jetprefDatastore
            }
            BackupOptionRow(stringRes(R.string.backup_and_restore__back_up__files_ime_keyboard), selector.imeKeyboard, false) {
                selector.imeKeyboard = !selector.imeKeyboard
            }
            BackupOptionRow(stringRes(R.string.backup_and_restore__back_up__files_ime_theme), selector.imeTheme, false) {
                selector.imeTheme = !selector.imeTheme
            }
        }
        bottomBar {
            BackupButtonBar(stringRes(R.string.action__back_up), selector.atLeastOneSelected()) {
                runCatching {
                    val file = writeBackupArchive(context, prefs, selector)
                    when (destination) {
                        Backup.Destination.FILE_SYS -> {
                            archive.value = file
                            launcher.launch(file.name)
                        }
                        Backup.Destination.SHARE_INTENT -> {
                            val uri = FileProvider.getUriForFile(context, Backup.FILE_PROVIDER_AUTHORITY, file)
                            val intent = ShareCompat.IntentBuilder(context).setStream(uri).setType(Backup.MEDIA_TYPE)
                                .createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            context.startActivity(intent)
                        }
                    }
                }.onFailure(::showFailure)
            }
        }
    }
}
