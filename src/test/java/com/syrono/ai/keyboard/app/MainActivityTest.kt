package com.syrono.ai.keyboard.app

import com.syrono.ai.keyboard.awaitAppStart
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.analytics.Analytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val screens = mutableListOf<String?>()

    private val recorder = object : AnalyticEventsConsumer {
        override fun flush() {}
        override fun setIdentity(identity: String?, flag: Boolean) {}
        override fun setSuperProperty(key: String?, value: String?) {}
        override fun setUserProperty(key: String?, value: String?) {}
        override fun trackEvent(eventName: String?, properties: MutableMap<String, Any>?) {}
        override fun trackScreen(screenName: String?) {
            screens += screenName
        }
    }

    @Before
    fun setUp() {
        // The recorder takes the place of the sinks App's start hands out.
        awaitAppStart()
        // The host's media player knows no file until told: the tutorial's videos play as empty media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        Analytics.analyticsProvider = listOf(recorder)
    }

    @After
    fun tearDown() {
        Analytics.analyticsProvider = listOf()
    }

    @Test
    fun aFirstLaunchOpensTheTutorial() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("launch_tutorial2", screens.lastOrNull { it != null })
    }

    @Test
    fun aKeyboardLaunchOpensItsDestination() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "settings/theme")
            .putExtra("com.syrono.ai.keyboard.extra.FROM_KEYBOARD", true)
            .putExtra("com.syrono.ai.keyboard.extra.KEYBOARD_HOST_PACKAGE", "com.host")
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("settings/theme", screens.lastOrNull { it != null })
    }
}
