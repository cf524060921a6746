package com.syrono.ai.keyboard.app.dictionary

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.userdictionary.UserDictionaryManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

/** The dictionary screen's Drive backup card, from MainActivity's dictionary route (Drive is the local-folder stand-in). */
@RunWith(RobolectricTestRunner::class)
class DictionaryBackupCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val drive: File = Files.createTempDirectory("drive").toFile()
    private val backupPrefs = context.getSharedPreferences("syrono_backup_prefs", Context.MODE_PRIVATE)

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Waits for [text], moving the rule's clock (not auto-advanced) only by the real time this wait takes, so the card's timeouts last real seconds. */
    private fun waitFor(text: String) {
        var clockedAt = System.nanoTime()
        compose.waitUntil(30_000) {
            val ms = (System.nanoTime() - clockedAt) / 1_000_000
            clockedAt += ms * 1_000_000
            compose.mainClock.advanceTimeBy(ms, ignoreFrameDuration = true)
            shown(text)
        }
    }

    @After
    fun reset() {
        Storage.getInstance(context).clear()
        backupPrefs.edit().clear().commit()
        runBlocking { UserDictionaryManager.getInstance(context).dao.deleteWord("brunnera") }
        System.clearProperty("drive.standin.dir")
        drive.deleteRecursively()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun signInBackUpAutoBackupAndSignOutRunFromTheCard() {
        System.setProperty("drive.standin.dir", drive.path)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        runBlocking { UserDictionaryManager.getInstance(context).addManualWord("brunnera", null) }
        val intent = Intent(context, MainActivity::class.java).putExtra("destination", "settings/dictionary/syrono")
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            waitFor("Sign in with google to enable backup")
            compose.onNodeWithText("Backup and restore").performClick()
            compose.mainClock.advanceTimeBy(1_000) // lets the section finish expanding
            compose.onNodeWithText("Sign in with google").performClick()
            // Google's sign-in screen keeps the chosen account and answers with it.
            scenario.onActivity { activity ->
                val signIn = shadowOf(activity).nextStartedActivityForResult
                val account = GoogleSignInAccount.fromAccountAndScopes(Account("ann@example.com", "com.google"), Scope(DriveScopes.DRIVE_APPDATA))
                Storage.getInstance(activity).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
                shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
            }
            waitFor("Ready to backup your dictionary")

            compose.onNodeWithText("Back up now").performClick()
            waitFor("Last backup today")
            assertTrue(drive.listFiles()!!.any { it.name.endsWith(".bin") && "brunnera" in it.readText() })

            compose.onNode(isToggleable()).performClick()
            compose.waitForIdle()
            assertTrue(backupPrefs.getBoolean("auto_backup_enabled", false))

            compose.onNodeWithText("Sign out").performClick()
            waitFor("Sign in with google to enable backup")
            compose.onNodeWithText("Sign in with google").assertExists()
            assertNull(Storage.getInstance(context).savedDefaultGoogleSignInAccount)
            assertFalse(backupPrefs.getBoolean("auto_backup_enabled", false))
        }
    }
}
