package app.sync2

import android.accounts.Account
import android.content.Context
import android.os.Looper
import android.provider.Settings
import app.config.remoteConfigDefaults
import androidx.test.core.app.ApplicationProvider
import app.userdictionary.UserDictionaryManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.cloudSyncManager
import com.syrono.ai.keyboard.themeManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** A cloud sync run of every item from App's manager ends without failures and puts the dictionary and the settings on Drive. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {

    @Test
    fun aRunOfEveryItemUploadsTheDictionaryAndTheSettings() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val drive = Files.createTempDirectory("drive").toFile()
        System.setProperty("drive.standin.dir", drive.path)
        val account = GoogleSignInAccount.fromAccountAndScopes(Account("ann@example.com", "com.google"), Scope(DriveScopes.DRIVE_APPDATA))
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults() + mapOf("frc_enable_cloud_sync" to true))
        runBlocking { UserDictionaryManager.getInstance(context).addWord("brunnera", null) }

        // The keyboard has opened its themes before a sync.
        val themes = context.themeManager().value
        runMainUntil { themes.getThemeImageDao() != null }

        val manager = context.cloudSyncManager().value
        assertTrue(manager.startScreenRun(ArrayList(OnboardingStep.entries), null))
        // The run's settings step works on the main thread and waits for the settings to settle.
        runMainUntil { manager.runState.value is FinishedState }
        val end = manager.runState.value as FinishedState

        assertEquals(emptyMap<OnboardingStep, Throwable>(), end.result!!.failures)
        val stored = drive.listFiles { f: File -> f.name.endsWith(".json") }!!.map { it.readText() }
        assertTrue(stored.any { "dictionary_backup.json" in it })
        assertTrue(stored.any { "\"settings_" in it })
    }

    /** Runs the main looper and its clock until [done] holds (at most 30 s). */
    private fun runMainUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
