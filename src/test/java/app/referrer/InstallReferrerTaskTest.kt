package app.referrer

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.analytics2.AnalyticsFacade
import app.analytics2.AnalyticsSink
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.syrono.ai.keyboard.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallReferrerTaskTest {
    private class RecordingSink : AnalyticsSink {
        val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
        val superProperties = linkedMapOf<String, String>()
        override fun setUserProperty(key: String, value: String) {}
        override fun logEventWithProperties(eventName: String, properties: Map<String, Any?>?) { events += eventName to properties }
        override fun setProperty(key: String, value: String) { superProperties[key] = value }
        override fun setIdentity(id: String?, flag: Boolean) {}
        override fun setUserIdForWhiteLabel(userId: String?) {}
        override fun trackScreenView(screenName: String) {}
        override fun reset() {}
        override fun flush() {}
        override fun getSessionId(): String? = null
    }

    /** The Play Store's answer, as the referrer library hands it over. */
    private class PlayStoreClient(private val referrer: String) : InstallReferrerClient() {
        var ended = false
        override fun isReady() = true
        override fun startConnection(listener: InstallReferrerStateListener) {}
        override fun endConnection() { ended = true }
        override fun getInstallReferrer() = ReferrerDetails(Bundle().apply {
            putString("install_referrer", referrer)
            putString("install_version", "1.4.0")
            putLong("referrer_click_timestamp_seconds", 1_700_000_000L)
            putLong("install_begin_timestamp_seconds", 1_700_000_100L)
        })
    }

    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() = AnalyticsFacade.setProviders(arrayListOf())

    @Test
    fun referrerIsReportedAndKeptForTheBackend() {
        val sink = RecordingSink()
        AnalyticsFacade.setProviders(arrayListOf(sink))
        val client = PlayStoreClient("utm_source=google-play&utm_medium=cpc&utm_campaign=spring")

        InstallReferrerTask(client, 0, 5, app).run()

        val (name, data) = sink.events.single { it.first == "install_referrer" }
        assertEquals("install_referrer", name)
        assertEquals("google-play", data!!["referrer_utm_source"])
        assertEquals("1.4.0", data["referrer_install_version"])
        assertEquals("utm_source=google-play&utm_medium=cpc&utm_campaign=spring", sink.superProperties["referrer_params"])
        assertEquals("cpc", sink.superProperties["referrer_utm_medium"])
        assertTrue(client.ended)
        // Kept for the backend in key===value|||... form, so a later sign-in can still send it.
        assertTrue(app.prefs.device.referrerData.get().contains("referrer_utm_campaign===spring"))
    }

    @Test
    fun anUnsupportedStoreIsRemembered() {
        app.prefs.device.installReferrerUnsupported.set(false, false)
        InstallReferrerTask(PlayStoreClient(""), 2, 5, app).run()
        assertEquals(true, app.prefs.device.installReferrerUnsupported.get())
    }
}
