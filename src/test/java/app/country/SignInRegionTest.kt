package app.country

import androidx.test.core.app.ActivityScenario
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The launch's anonymous sign-in sends the country and the region the geo-IP services give. */
@RunWith(RobolectricTestRunner::class)
class SignInRegionTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("geo.country", "DE")
            System.setProperty("geo.region", "Bavaria")
            System.setProperty("geo.city", "Munich")
            server = LocalBackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.stop()
            listOf("geo.country", "geo.region", "geo.city").forEach { System.clearProperty(it) }
        }
    }

    @Test
    fun signingInSendsTheRegion() {
        ActivityScenario.launch(MainActivity::class.java).use {
            val deadline = System.currentTimeMillis() + 30_000
            while (server.received("v1/updateUserRegion").isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val region = server.received("v1/updateUserRegion").single().asJsonObject
            assertEquals(listOf("DE", "Bavaria", "Munich"), listOf("ipCountry", "ipState", "ipCity").map { region.get(it).asString })
        }
    }
}
