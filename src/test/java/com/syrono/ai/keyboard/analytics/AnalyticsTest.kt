package com.syrono.ai.keyboard.analytics

import android.content.pm.ApplicationInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics2.AnalyticsFacade
import app.analytics4.LogAnalyticsTracker
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.awaitAppStart
import com.syrono.ai.keyboard.analytics.logger.DebugEventsConsumer
import com.syrono.ai.keyboard.analytics.tiktok.TikTokEventsConsumer
import com.tiktok.TikTokBusinessSdk
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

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
    @Config(shadows = [DebugBuild::class])
    fun aDebugBuildPrintsWhatTheDebugSinksLog() {
        awaitAppStart()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowLog.getLogs().any { it.msg == "[Analytics-Screen]: screenName=launch_tutorial2" })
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

/** A debug build: the app's info carries FLAG_DEBUGGABLE, as a debug build's manifest gives it. */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
class DebugBuild : ShadowContextImpl() {
    @RealObject
    lateinit var real: Any

    @Implementation
    fun getApplicationInfo(): ApplicationInfo = reflector(Real::class.java, real).getApplicationInfo()
        .apply { flags = flags or ApplicationInfo.FLAG_DEBUGGABLE }

    @ForType(className = "android.app.ContextImpl")
    interface Real {
        @Direct
        fun getApplicationInfo(): ApplicationInfo
    }
}
