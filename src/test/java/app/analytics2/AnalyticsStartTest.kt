package app.analytics2

import com.syrono.ai.keyboard.awaitAppStart
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.analytics.Analytics
import com.tiktok.TikTokBusinessSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sinks as the App's start hands them to both analytics front ends. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsStartTest {
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    @Test
    fun appStartHandsEventsToEverySink() {
        val app = ApplicationProvider.getApplicationContext<App>()
        awaitAppStart()
        val sinks = AnalyticsFacade.providers.map { it.javaClass.simpleName }
        assertTrue(sinks.containsAll(listOf("FirebaseTracker", "MixpanelAnalytics", "FacebookTracker", "LogAnalyticsTracker")))

        AnalyticsFacade.setSuperProperty("exp_start_check", "on")
        assertEquals("on", AnalyticsFacade.getMixpanelInstance(app).superProperties.getString("exp_start_check"))

        Analytics.track("login_success", mapOf("method" to "google"))
        waitFor { "login_success" in TikTokBusinessSdk.trackedEvents }
        assertTrue("login_success" in TikTokBusinessSdk.trackedEvents)
    }
}
