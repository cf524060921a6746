package com.syrono.ai.keyboard.app.home

import com.syrono.ai.keyboard.awaitAppStart
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/** The home dashboard as MainActivity opens it. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenV2Test {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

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
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        Analytics.analyticsProvider = listOf(recorder)
    }

    @After
    fun tearDown() {
        Analytics.analyticsProvider = listOf()
    }

    @Test
    fun homeAsksToEnableTheKeyboardAndItsSettingsItemOpensTheHub() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "home")
        ActivityScenario.launch<MainActivity>(intent).use {
            // The keyboard is not enabled on the test device: the banner asks for it above the drafts field.
            compose.onNodeWithText("Keyboard not enabled").assertExists()
            compose.onNodeWithText("Drafts").assertExists()
            compose.onNodeWithTag("home_item_settings").performScrollTo().performClick()
            compose.waitForIdle()

            assertEquals("settings", screens.lastOrNull { it != null })
        }
    }
}
