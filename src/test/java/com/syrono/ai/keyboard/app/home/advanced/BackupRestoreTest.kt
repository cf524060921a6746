package com.syrono.ai.keyboard.app.home.advanced

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** A theme file goes through a backup archive and comes back by restore, in both modes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupRestoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val themeFile = File(context.filesDir, "ime/theme/own/extension.json")
    private val laterFile = File(context.filesDir, "ime/theme/later/extension.json")

    private fun themesOnly() = Backup.FilesSelector().apply { jetprefDatastore = false; imeKeyboard = false }

    private fun backUpAndChange(): RestoreArchive {
        themeFile.parentFile!!.mkdirs()
        themeFile.writeText("backed up")
        val zip = writeBackupArchive(context, AppPrefs(), themesOnly())
        themeFile.writeText("changed")
        laterFile.parentFile!!.mkdirs()
        laterFile.writeText("made after the backup")
        return readRestoreArchive(context, Uri.fromFile(zip))
    }

    @Test
    fun archiveCarriesOwnMetadataAndTheSelectedFilesOnly() {
        val archive = backUpAndChange()
        assertEquals(context.packageName, archive.metadata.packageName)
        assertNull(archive.errorId)
        assertTrue(archive.contains("ime/theme/own/extension.json"))
        assertFalse(archive.contains(Backup.IME_KEYBOARD))
    }

    @Test
    fun mergeKeepsNewerFilesAndOverwritesBackedUpOnes() {
        val archive = backUpAndChange()
        runBlocking { restoreBackupArchive(context, AppPrefs(), archive, themesOnly(), `Restore$Mode`.MERGE) }
        assertEquals("backed up", themeFile.readText())
        assertTrue(laterFile.exists())
    }

    @Test
    fun eraseAndOverwriteDropsFilesTheBackupDoesNotHold() {
        val archive = backUpAndChange()
        runBlocking { restoreBackupArchive(context, AppPrefs(), archive, themesOnly(), `Restore$Mode`.ERASE_AND_OVERWRITE) }
        assertEquals("backed up", themeFile.readText())
        assertFalse(laterFile.exists())
    }

    @Test
    fun archiveWithoutMetadataIsRefused() {
        val zip = File(context.cacheDir, "not-a-backup.zip").apply { writeText("plain text") }
        val failure = runCatching { readRestoreArchive(context, Uri.fromFile(zip)) }.exceptionOrNull()
        assertTrue(failure is IllegalStateException)
    }

    @Test
    fun foreignVendorIsWarnedAbout() {
        val metadata = app.ui.compose2.BackupMetadata("org.example.other", Backup.VERSION_CODE)
        val zip = File(context.cacheDir, "foreign.zip")
        java.util.zip.ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(java.util.zip.ZipEntry(Backup.METADATA_FILE))
            out.write(kotlinx.serialization.json.Json.encodeToString(app.ui.compose2.BackupMetadata.serializer(), metadata).toByteArray())
            out.closeEntry()
        }
        val archive = readRestoreArchive(context, Uri.fromFile(zip))
        assertEquals(R.string.backup_and_restore__restore__metadata_warn_different_vendor, archive.warningId)
        assertNull(archive.errorId)
    }
}
