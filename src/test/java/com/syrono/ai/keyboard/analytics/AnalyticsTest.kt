package com.syrono.ai.keyboard.analytics

import androidx.test.core.app.ApplicationProvider
import app.analytics2.AnalyticsFacade
import app.analytics4.LogAnalyticsTracker
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.analytics.logger.DebugEventsConsumer
import com.syrono.ai.keyboard.analytics.tiktok.TikTokEventsConsumer
import com.tiktok.TikTokBusinessSdk
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @After
    fun tearDown() {
        AnalyticsFacade.setProviders(arrayListOf())
        Analytics.analyticsProvider = listOf()
    }

    private fun waitForTikTok(event: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (event !in TikTokBusinessSdk.trackedEvents && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun tiktokGetsOnlyTheEventsItIsMeantForFromBothFrontEnds() {
        val tiktok = TikTokEventsConsumer(ApplicationProvider.getApplicationContext<App>())
        AnalyticsFacade.setProviders(arrayListOf(LogAnalyticsTracker(), tiktok))
        Analytics.analyticsProvider = listOf(DebugEventsConsumer(), tiktok)

        AnalyticsFacade.trackEvent("install_referrer", mapOf("referrer_utm_source" to "google-play"))
        Analytics.track("login_success", mapOf("method" to "google"))
        AnalyticsFacade.trackEvent("viewed_some_screen")

        waitForTikTok("install_referrer")
        waitForTikTok("login_success")
        assertTrue("install_referrer" in TikTokBusinessSdk.trackedEvents)
        assertTrue("login_success" in TikTokBusinessSdk.trackedEvents)
        assertTrue("viewed_some_screen" !in TikTokBusinessSdk.trackedEvents)
    }
}
