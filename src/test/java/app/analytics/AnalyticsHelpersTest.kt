package app.analytics

import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import app.network.ApiRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.TrackedGeneration

@RunWith(RobolectricTestRunner::class)
class AnalyticsHelpersTest {
    private lateinit var server: LocalBackendServer
    private lateinit var repository: ApiRepository

    @Before
    fun setUp() {
        server = LocalBackendServer.start()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults())
        repository = ApiRepository(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(path: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.received(path).isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private val generation = TrackedGeneration(
        trackingId = "gen-1", responseReceivedTime = 1_000L, experimentVariant = "v1", inputLength = 12, outputLength = 20,
        inputToken = 5, outputToken = 9, cachedToken = 0, apiLatency = 340, language = "en",
    )

    @Test
    fun aGenerationIsRecordedWithItsFigures() {
        repository.prefs.user.country.set("CA", false)
        trackRequest(repository, generation, "grammar", "smartbar", isCloud = null, model = null)
        waitFor("v1/trackRequest")
        val sent = server.received("v1/trackRequest").single().asJsonObject
        assertEquals("gen-1", sent.get("uuid").asString)
        assertEquals("grammar", sent.get("feature").asString)
        assertEquals(340L, sent.get("api_latency").asLong)
        assertEquals("CA", sent.get("user_country").asString)
    }

    @Test
    fun aDismissedResultIsRecordedAsNotReplaced() {
        trackRequestFailure(repository, generation, "dismissed")
        waitFor("v1/trackTextReplace")
        val sent = server.received("v1/trackTextReplace").single().asJsonObject
        assertEquals("gen-1", sent.get("uuid").asString)
        assertEquals(false, sent.get("isReplaced").asBoolean)
        assertEquals("dismissed", sent.get("rejectReason").asString)
    }
}
