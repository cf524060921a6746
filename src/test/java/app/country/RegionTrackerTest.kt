package app.country

import androidx.test.core.app.ApplicationProvider
import app.analytics2.InstallInfo
import app.config.remoteConfigDefaults
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegionTrackerTest {
    private lateinit var server: LocalBackendServer
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        server = LocalBackendServer.start()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults())
        System.setProperty("geo.country", "DE")
        System.setProperty("geo.region", "Bavaria")
        System.setProperty("geo.city", "Munich")
    }

    @After
    fun tearDown() {
        server.stop()
        listOf("geo.country", "geo.region", "geo.city").forEach { System.clearProperty(it) }
    }

    @Test
    fun regionIsLookedUpAndSentToTheBackend() = runBlocking {
        FirebaseAuth.getInstance().signInAnonymously()
        val uid = FirebaseAuth.getInstance().uid!!
        val user = app.syroNoServer.value.getUser()

        val tracked = app.regionTracker.value.attemptRegionTracking(uid, user, "sign_in")

        assertTrue(tracked)
        val sent = server.received("v1/updateUserRegion").last().asJsonObject
        assertEquals("DE", sent.get("ipCountry").asString)
        assertEquals("Bavaria", sent.get("ipState").asString)
        assertEquals("geojs", sent.get("source").asString)
        // Kept for this account, so server analytics can report the state.
        assertEquals("Bavaria", InstallInfo(app).readStoredRegion())
    }

    @Test
    fun countryIsDetectedFromTheIpServices() {
        val latch = CountDownLatch(1)
        var detected: String? = null
        app.countryTracker.value.detectCountry { country -> detected = country; latch.countDown() }
        assertTrue(latch.await(30, TimeUnit.SECONDS))
        assertEquals("DE", detected)
    }

    @Test
    fun aServiceThatDoesNotAnswerGivesAFailure() {
        val (ok, _) = app.countryTracker.value.fetchCountry(OkHttpClient(), "https://geo.unknown-service.test/json")
        assertEquals(false, ok)
    }
}
