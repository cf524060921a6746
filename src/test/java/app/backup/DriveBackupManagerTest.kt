package app.backup

import android.accounts.Account
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.userdictionary.UserDictionaryManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import com.syrono.ai.keyboard.cloudSyncManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

/** The dictionary's Drive backup, from App's sync manager: a word lost after the backup comes back by restore, and a word edited after it keeps the edit. */
@RunWith(RobolectricTestRunner::class)
class DriveBackupManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signIn() {
        System.setProperty("drive.standin.dir", Files.createTempDirectory("drive").toString())
        val account = GoogleSignInAccount.fromAccountAndScopes(Account("ann@example.com", "com.google"), Scope(DriveScopes.DRIVE_APPDATA))
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @Test
    fun aWordLostAfterTheBackupComesBackFromDrive() = runBlocking {
        val backup = context.cloudSyncManager().value.dictionaryService
        val words = UserDictionaryManager.getInstance(context)
        words.addWord("brunnera", null)
        assertEquals(1, backup.exportToDrive(null).getOrThrow())

        words.dao.deleteWord("brunnera")
        backup.importFromDrive(null, null).getOrThrow()
        assertEquals(listOf("brunnera"), words.getAllWords().map { it.word })
    }

    @Test
    fun aWordEditedAfterTheExportKeepsTheEditThroughTheNextBackup() = runBlocking {
        val backup = context.cloudSyncManager().value.dictionaryService
        val words = UserDictionaryManager.getInstance(context)
        words.addWord("heuchera", null)
        backup.exportToDrive(null).getOrThrow()

        Thread.sleep(5)
        words.updateWord("heuchera", null, "hch")
        backup.performBackupWithSmartMerge(null, null).getOrThrow()
        val shortcut = words.getAllWords().single { it.word == "heuchera" }.shortCut
        words.dao.deleteWord("heuchera")
        assertEquals("hch", shortcut)
    }
}
