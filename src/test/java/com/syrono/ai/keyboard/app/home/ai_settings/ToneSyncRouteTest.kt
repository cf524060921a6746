package com.syrono.ai.keyboard.app.home.ai_settings

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/** Custom tones reach the account: those kept before a sign-in from "login/{source}", and a deletion on "aiSettings/customTones"; the account's tones and profiles come into the settings at sign-in. */
@RunWith(RobolectricTestRunner::class)
class ToneSyncRouteTest {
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
    val compose = createComposeRule()

    private val prefs by florisPreferenceModel()
    private lateinit var navController: NavHostController

    private fun sent(path: String, text: String) = server.received(path).any { text in it.toString() }

    private fun awaitSent(path: String, text: String) = compose.waitUntil(timeoutMillis = 30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        sent(path, text)
    }

    /** A verified account made earlier; returns its e-mail and uid. */
    private fun account(): Pair<String, String> {
        val auth = FirebaseAuth.getInstance()
        val email = "tia-${UUID.randomUUID()}@example.com"
        auth.createUserWithEmailAndPassword(email, "secret-1")
        val uid = auth.currentUser!!.uid
        auth.currentUser!!.sendEmailVerification()
        auth.applyActionCode(auth.outbox.last { it.email == email }.code)
        auth.signOut()
        return email to uid
    }

    private fun signInThroughTheScreens(email: String) {
        compose.setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "login/LOGIN_SOURCE_PROFILE")
            }
        }
        compose.onNodeWithTag("name_field").performTextInput("Tia")
        compose.onNodeWithTag("email_field").performTextInput(email)
        compose.onNodeWithTag("password_field").performTextInput("secret-1")
        compose.onNodeWithTag("submit_button").performClick()
    }

    private fun awaitShown(text: String) = compose.waitUntil(timeoutMillis = 30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun tonesGoUpAtSignInAndADeletedToneIsDeletedOnTheAccount() {
        prefs.chatGpt.customTones.set("Pirate")
        signInThroughTheScreens(account().first)
        awaitSent("v1/syncAITasks", "Pirate")

        compose.runOnIdle { navController.navigate("aiSettings/customTones") }
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Pirate"))).performClick()
        awaitSent("v1/deleteAITasks", "tone_Pirate")
    }

    @Test
    fun theAccountsTonesAndProfilesComeIntoTheSettingsAtSignInAndOnlyADeletedOneLeavesTheAccount() {
        val (email, uid) = account()
        // The account's tones and grammar profile, saved by another device (here: through the backend's own endpoint).
        val tasks = """{"tasks":[{"id":"tone_Poet","name":"Poet","prompt":"Poet","category":"custom_word_tone","isCustom":true},""" +
            """{"id":"tone_Bard","name":"Bard","prompt":"Bard","category":"custom_word_tone","isCustom":true},""" +
            """{"id":"grammar_haiku","name":"Haiku","prompt":"As a haiku","icon":"H","description":"As a haiku","category":"custom_grammar_profile","isCustom":true}]}"""
        (URL(server.baseUrl + "v1/syncAITasks").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", "Bearer $uid"); setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(tasks.toByteArray()) }
            check(responseCode == 200)
        }
        val pulls = server.received("v1/getAllAITasks").size
        signInThroughTheScreens(email)
        compose.waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idle(); server.received("v1/getAllAITasks").size > pulls }

        compose.runOnIdle { navController.navigate("aiSettings/customGrammar") }
        awaitShown("Haiku")
        compose.runOnIdle { navController.navigate("aiSettings/customTones") }
        awaitShown("Poet")
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Bard"))).performClick()
        awaitSent("v1/deleteAITasks", "tone_Bard")
        assertFalse(sent("v1/deleteAITasks", "tone_Poet") || sent("v1/deleteAITasks", "grammar_haiku"))
    }
}
