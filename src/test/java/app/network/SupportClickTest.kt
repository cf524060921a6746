package app.network

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A support click from the payment FAQ reports the user's country, as the backend learnt it at launch. */
@RunWith(RobolectricTestRunner::class)
class SupportClickTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("geo.country", "DE")
            server = LocalBackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.stop()
            System.clearProperty("geo.country")
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aSupportClickSendsTheCountryCode() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "contactSupport")
        ActivityScenario.launch<MainActivity>(intent).use {
            // The launch signs in anonymously and looks the country up by IP.
            compose.waitUntil(30_000) { server.received("v1/updateUserCountry").isNotEmpty() }
            compose.onNodeWithText("Payment error").performClick()
            compose.onNodeWithText("Contact support").performClick()
            compose.waitUntil(10_000) { server.received("v1/trackSupportClick").isNotEmpty() }

            assertEquals("DE", server.received("v1/trackSupportClick").single().asJsonObject.get("countryCode").asString)
        }
    }
}
