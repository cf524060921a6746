package app.analytics2

import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerAnalyticsTest {
    private lateinit var server: LocalBackendServer

    @Before
    fun setUp() {
        server = LocalBackendServer.start()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults())
    }

    @After
    fun tearDown() = server.stop()

    private fun sentEvents() = server.received("v1/serverAnalytics").map { it.asJsonObject.get("event").asString }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    @Test
    fun onboardingEventsGoOutAfterFirstAppOpenAndInOrder() {
        val analytics = ApplicationProvider.getApplicationContext<App>().serverAnalytics.value

        // Before first_app_open nothing else is admitted to the queue.
        analytics.trackOnboarding("viewed_setup_screen")
        analytics.trackOnboarding("first_app_open")
        waitFor { analytics.isTracked("first_app_open") }
        analytics.trackOnboarding("viewed_home")
        analytics.trackOnboarding("viewed_home")
        waitFor { analytics.isTracked("viewed_home") }

        assertEquals(listOf("first_app_open", "viewed_home"), sentEvents())
        val bodies = server.received("v1/serverAnalytics").map { it.asJsonObject }
        // The experiments drawn for first_app_open travel with every later event.
        val experiments = bodies.map { it.get("experiments").asString }
        assertTrue(experiments[0].contains("experiment_survey_versions:"))
        assertEquals(experiments[0], experiments[1])
        assertEquals("android", bodies[0].get("platform").asString)
        assertTrue(bodies[0].getAsJsonObject("props").has("device_model"))
    }

    @Test
    fun experimentValueIsReadByItsKey() {
        val analytics = ApplicationProvider.getApplicationContext<App>().serverAnalytics.value
        analytics.prefs.device.analyticsExperiments.set("experiment_free_trial:yes, experiment_free_trial_v2:no", false)
        assertEquals("yes", analytics.getExperimentValue("experiment_free_trial"))
        assertEquals(null, analytics.getExperimentValue("experiment_missing"))
    }
}
