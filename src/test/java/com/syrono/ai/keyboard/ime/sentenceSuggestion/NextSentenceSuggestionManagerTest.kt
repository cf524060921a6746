package com.syrono.ai.keyboard.ime.sentenceSuggestion

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.nextSentenceSuggestionManager
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Next-sentence suggestion: typed text that ends a sentence brings the next words from the backend. */
@RunWith(RobolectricTestRunner::class)
class NextSentenceSuggestionManagerTest {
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

    @Test
    fun aFinishedSentenceShowsTheNextWords() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            remoteConfigDefaults() + mapOf("frc_enable_next_sentence_suggestion" to true)
        )
        val manager = ApplicationProvider.getApplicationContext<android.content.Context>().nextSentenceSuggestionManager().value
        manager.prefs.correction.nextSentenceCompletion.set(true)
        // The manager's collector must be listening before the text is sent (the flow keeps no replay).
        while (manager.textFlow.subscriptionCount.value == 0) Thread.sleep(10)

        runBlocking { manager.emitTextChanged("see you soon. see ") }
        while (!manager.showSuggestion.value) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(" you soon see you", manager.currentSuggestion.value)
        assertTrue(manager.currentState.userInput.endsWith("see "))
    }
}
