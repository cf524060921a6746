package com.syrono.ai.keyboard.app.survey

import com.syrono.ai.keyboard.awaitAppStart
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class SurveyScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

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
    fun skippingTheSurveyGoesOnToHome() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "survey")
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.onNodeWithTag("survey_skip_text").performClick()
            compose.waitForIdle()

            assertEquals("homeV2", screens.lastOrNull { it != null })
        }
    }
}
