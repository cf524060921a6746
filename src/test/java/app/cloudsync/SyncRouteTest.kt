package app.cloudsync

import android.accounts.Account
import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import app.sync.model.SettingsVersion
import app.sync2.DriveSyncClient
import app.sync2.OnboardingStep
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.cloudSyncManager
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.nio.file.Files

/** The settings step of a sync from the route "settings/sync" (Drive is the local-folder stand-in). */
@RunWith(RobolectricTestRunner::class)
class SyncRouteTest {
    @get:Rule
    val composeRule = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val drive: File = Files.createTempDirectory("drive").toFile()
    private val prefs by florisPreferenceModel()
    private lateinit var navController: NavHostController

    @Before
    fun signedInToDrive() {
        System.setProperty("drive.standin.dir", drive.path)
        val account = GoogleSignInAccount.fromAccountAndScopes(Account("ann@example.com", "com.google"), Scope(DriveScopes.DRIVE_APPDATA))
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults() + mapOf("frc_enable_cloud_sync" to true))
        // Only the settings are synced here.
        listOf(OnboardingStep.DICTIONARY, OnboardingStep.CLIPBOARD, OnboardingStep.THEMES)
            .forEach { context.cloudSyncManager().value.prefs.setItemEnabled(it, false) }
        composeRule.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "settings/sync")
            }
        }
        composeRule.waitForIdle()
    }

    /** Another device's settings file on Drive, written as that device's sync does. */
    private fun otherDeviceSaves(numberRow: Boolean, at: Long) = runBlocking {
        val version = SettingsVersion(deviceId = "f0e1d2c3b4a59687", deviceName = "Tablet", updatedAt = at,
            entries = listOf("b;keyboard__number_row;$numberRow"))
        val client = DriveSyncClient(context)
        val existing = client.getFileVersion("settings_f0e1d2c3b4a59687.json")?.id
        client.uploadFile("settings_f0e1d2c3b4a59687.json", Json.encodeToString(SettingsVersion.serializer(), version).toByteArray(), "application/json", existing)
    }

    private fun thisDevicesFile() = drive.listFiles()!!.filter { it.name.endsWith(".json") && "settings_a1b2c3d4e5f60718" in it.readText() }
        .map { File(it.path.removeSuffix(".json") + ".bin") }.single()

    private fun clickAndAwaitSynced(text: String) {
        composeRule.onNodeWithText(text).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            composeRule.waitForIdle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (count("Sync now") > 0 && context.cloudSyncManager().value.runState.value == null) return
            Thread.sleep(20)
        }
    }

    private fun count(text: String) = composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    @Test
    fun theDictionarysSyncBannerOpensTheSyncScreen() {
        composeRule.runOnIdle { navController.navigate("settings/dictionary/syrono") }
        composeRule.onNodeWithText("Keep your dictionary in Google Drive").performClick()
        composeRule.runOnIdle { assertEquals("settings/sync", navController.currentDestination?.route) }
    }

    @Test
    fun theFirstSyncOffersTheDriveVersionAndAppliesItWhenChosen() {
        prefs.keyboard.numberRow.set(true)
        otherDeviceSaves(numberRow = false, at = System.currentTimeMillis() - 60_000)
        composeRule.onNodeWithText("Start").performClick()
        composeRule.waitUntil(30_000) { count("Use drive version") > 0 }
        composeRule.onNodeWithText("Keep this phone").assertExists()

        clickAndAwaitSynced("Use drive version")
        assertEquals(false, prefs.keyboard.numberRow.get())
    }

    @Test
    fun newerSettingsOfAnotherDeviceAreAppliedAndUnchangedSettingsAreNotUploadedAgain() {
        prefs.keyboard.numberRow.set(true)
        clickAndAwaitSynced("Start")
        val uploaded = thisDevicesFile().readText()

        otherDeviceSaves(numberRow = false, at = System.currentTimeMillis() + 1_000)
        clickAndAwaitSynced("Sync now")
        assertEquals(false, prefs.keyboard.numberRow.get())

        val applied = thisDevicesFile().readText()
        clickAndAwaitSynced("Sync now")
        assertEquals(applied, thisDevicesFile().readText())
        assertNotEquals(uploaded, applied)
    }
}
