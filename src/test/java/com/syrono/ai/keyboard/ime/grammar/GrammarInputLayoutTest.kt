package com.syrono.ai.keyboard.ime.grammar

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The grammar panel with text handed in (as notes does): correct it, then replace. */
@RunWith(RobolectricTestRunner::class)
class GrammarInputLayoutTest {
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
    fun replaceHandsBackTheCorrectedText() {
        var replaced: String? = null
        compose.setContent {
            GrammarInputLayout(inputText = "i dont know   what to do", onTextReplaced = { replaced = it }, onDismiss = {})
        }
        compose.waitUntil(10_000) {
            runCatching { compose.onNodeWithText("Replace").assertIsEnabled() }.isSuccess
        }
        compose.onNodeWithText("Replace").performClick()
        assertEquals("I don't know what to do.", replaced)
    }
}
