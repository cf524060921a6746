package app.analytics2

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.ScreenRecorder
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first onboarding screens, tutorial then setup, reach the server's onboarding queue in order. */
@RunWith(RobolectricTestRunner::class)
class OnboardingEventsTest {
    @get:Rule
    val compose = createComposeRule()

    // The tutorial's videos play as empty media.
    @get:Rule
    val recorder = ScreenRecorder()

    private lateinit var server: LocalBackendServer
    private val prefs by florisPreferenceModel()

    @Before
    fun setUp() {
        server = LocalBackendServer.start()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults())
    }

    @After
    fun tearDown() {
        server.stop()
        // The preference model outlives a test in this JVM: the next test starts as a fresh install again.
        prefs.device.run { serverTrackedEvents.reset(); pendingEventsQueue.reset(); finishedTutorialTime.reset() }
    }

    private fun sentEvents() = server.received("v1/serverAnalytics").map { it.asJsonObject.get("event").asString }

    @Test
    fun theTutorialAndSetupScreensReachTheServerQueue() {
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "launch_tutorial2")
            }
        }
        compose.waitUntil(60_000) { "first_app_open" in sentEvents() }
        compose.runOnUiThread { navController.navigate("setup") }
        compose.waitUntil(60_000) { "viewed_setup_screen" in sentEvents() }

        assertEquals(listOf("first_app_open", "viewed_setup_screen"), sentEvents())
    }

    @Test
    fun aFreshInstallsFirstLaunchShowsTheTutorialThenSetup() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // installed a minute ago, as on a device
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis() - 60_000
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(60_000) { "first_app_open" in sentEvents() }
            assertEquals("launch_tutorial2", recorder.screens.lastOrNull { it != null })
            repeat(7) { compose.onNodeWithTag("tutorial_next_button").performClick() }
            compose.waitUntil(60_000) { runCatching { compose.onNodeWithText(app.getString(R.string.enable_syrono)).assertExists() }.isSuccess }
            compose.waitUntil(60_000) { "viewed_setup_screen" in sentEvents() }
            compose.onNodeWithText(app.getString(R.string.enable_syrono)).performClick()
            compose.waitUntil(60_000) { "clicked_enable_keyboard" in sentEvents() }
        }
        assertEquals(listOf("first_app_open", "viewed_setup_screen", "clicked_enable_keyboard"), sentEvents())
    }
}
