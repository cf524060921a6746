package com.syrono.ai.keyboard.app.home

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import com.syrono.ai.keyboard.app.ScreenRecorder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

    @get:Rule
    val recorder = ScreenRecorder()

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

            assertEquals("settings", recorder.screens.lastOrNull { it != null })
        }
    }
}
