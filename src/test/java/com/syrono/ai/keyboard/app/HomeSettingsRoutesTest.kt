package com.syrono.ai.keyboard.app

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings hub, media, AI settings, feedback, clever_meme and devtools screens as the NavHost opens them by route. */
@RunWith(RobolectricTestRunner::class)
class HomeSettingsRoutesTest {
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
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var navController: NavHostController

    private val prefs by florisPreferenceModel()

    private fun startAt(route: String) {
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, route)
            }
        }
        compose.waitForIdle()
    }

    private fun route() = navController.currentDestination?.route

    @Test
    fun settingsHubOpensTheTypingSection() {
        startAt("settings")
        compose.onNodeWithTag("settings_typing").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals("settings/typing", route())
    }

    @Test
    fun mediaMenuOtherOpensTheOtherSettings() {
        startAt("settings/media")
        compose.onNodeWithContentDescription("Other options").performClick()
        compose.onNodeWithText("Other").performClick()
        compose.waitForIdle()
        assertEquals("settings/advanced", route())
    }

    @Test
    fun aiSettingsOpensCustomTonesWithTheUsersTones() {
        prefs.chatGpt.customTones.set("Pirate||,||Poet")
        startAt("aiSettings")
        compose.onNodeWithText("Custom tones").performClick()
        compose.waitForIdle()
        assertEquals("aiSettings/customTones", route())
        compose.onNodeWithText("Pirate").assertExists()
        compose.onNodeWithText("Poet").assertExists()
    }

    @Test
    fun customGrammarShowsTheReadableProfileOfACutOffList() {
        val formal = GrammarProfile("1", "Formal", "🎩", "Make it formal", null, "Stiff and polite")
        prefs.chatGpt.customGrammarProfile.set(
            "[" + com.google.gson.Gson().toJson(formal) + ",{\"id\":\"2\",\"name\":\"Cut\"]",
        )
        startAt("aiSettings/customGrammar")
        compose.onNodeWithText("🎩 Formal").assertExists()
        compose.onNodeWithText("Stiff and polite").assertExists()
    }

    @Test
    fun feedbackIsSentToTheBackendWithItsType() {
        startAt("settings/submitFeedback")
        compose.onNodeWithText("Bug report").performClick()
        compose.onNodeWithText("Your feedback here").performTextInput("The space key sticks")
        compose.onNodeWithText("Submit").performClick()
        compose.waitUntil(10_000) { server.received("v1/feedback").isNotEmpty() }
        val sent = server.received("v1/feedback").single().asJsonObject.toString()
        assertTrue(sent, sent.contains("[BUG_REPORT] The space key sticks"))
    }

    @Test
    fun devtoolsEnabledSwitchTurnsDevtoolsOn() {
        prefs.devtools.enabled.set(false)
        startAt("devtools")
        compose.onNodeWithText("Enabled").performClick()
        compose.waitForIdle()
        assertTrue(prefs.devtools.enabled.get())
    }

    @Test
    fun cleverMemeShowsThePickedPhotoReadyToShare() {
        startAt("cleverMemeHome")
        compose.onNodeWithText("Upload photo").performClick()
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/1")))
        compose.waitForIdle()
        compose.onNodeWithText("Share").assertExists()
        compose.onNodeWithText("Upload photo").assertDoesNotExist()
    }
}
