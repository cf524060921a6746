package com.syrono.ai.keyboard.ime.sentenceSuggestion

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import app.backup.AppResolver
import app.config.remoteConfigDefaults
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.ime.startKeyboard
import com.syrono.ai.keyboard.nextSentenceSuggestionManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Next-sentence suggestions on the keyboard for a free account whose tokens are used up (its own JVM: the account stays signed in). */
@RunWith(RobolectricTestRunner::class)
class NextSentenceTokenLimitTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aFreeAccountPastItsTokensGetsTheLimitInsteadOfASuggestion() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            remoteConfigDefaults() + mapOf("frc_enable_next_sentence_suggestion" to true)
        )
        val (field, ime) = compose.startKeyboard()
        runBlocking { AppResolver.resolveApp(ApplicationProvider.getApplicationContext()).syroNoServer.value.signIn("SentenceLimit", "password") }
        server.userNamed("SentenceLimit")!!.addProperty("tokensUsed", LocalBackendServer.FREE_TOKENS)
        val manager = ime.nextSentenceSuggestionManager().value
        manager.prefs.correction.nextSentenceCompletion.set(true)
        while (manager.textFlow.subscriptionCount.value == 0) Thread.sleep(10)

        "see you soon. see ".forEach { ime.keyboardManager.onKeyPress(TextKeyDefaults(KeyType.CHARACTER, it.code, it.toString())) }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        ime.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            manager.prefs.user.nextSentenceFreeTokenLimitReached.get()
        }
        assertTrue(!manager.showSuggestion.value)
    }
}
