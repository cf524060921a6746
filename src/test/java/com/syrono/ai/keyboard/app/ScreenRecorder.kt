package com.syrono.ai.keyboard.app

import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.awaitAppStart
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowMediaPlayer

/** A test rule: records the screens the app reports, in place of the analytics sinks App's start hands out. */
class ScreenRecorder : ExternalResource(), AnalyticEventsConsumer {
    val screens = mutableListOf<String?>()

    override fun before() {
        awaitAppStart()
        // The host's media player knows no file until told: the tutorial's videos play as empty media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        Analytics.analyticsProvider = listOf(this)
    }

    override fun after() {
        Analytics.analyticsProvider = listOf()
    }

    override fun flush() {}
    override fun setIdentity(identity: String?, flag: Boolean) {}
    override fun setSuperProperty(key: String?, value: String?) {}
    override fun setUserProperty(key: String?, value: String?) {}
    override fun trackEvent(eventName: String?, properties: MutableMap<String, Any>?) {}
    override fun trackScreen(screenName: String?) {
        screens += screenName
    }
}
