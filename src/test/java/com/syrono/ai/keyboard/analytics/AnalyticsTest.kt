package com.syrono.ai.keyboard.analytics

import androidx.test.core.app.ApplicationProvider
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
        Analytics.analyticsProvider = listOf()
    }

    @Test
    fun tiktokGetsOnlyTheEventsItIsMeantFor() {
        Analytics.analyticsProvider = listOf(
            DebugEventsConsumer(),
            TikTokEventsConsumer(ApplicationProvider.getApplicationContext<App>()),
        )

        Analytics.track("login_success", mapOf("method" to "google"))
        Analytics.track("viewed_some_screen", null)

        val deadline = System.currentTimeMillis() + 10_000
        while ("login_success" !in TikTokBusinessSdk.trackedEvents && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue("login_success" in TikTokBusinessSdk.trackedEvents)
        assertTrue("viewed_some_screen" !in TikTokBusinessSdk.trackedEvents)
    }
}
