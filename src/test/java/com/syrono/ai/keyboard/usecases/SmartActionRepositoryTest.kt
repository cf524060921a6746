package com.syrono.ai.keyboard.usecases

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.subtype.Subtype
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.smartActionRepository
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The keyboard's AI repository as the App builds it, against the local backend. */
@RunWith(RobolectricTestRunner::class)
class SmartActionRepositoryTest {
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

    private val repository: SmartActionRepository
        get() = ApplicationProvider.getApplicationContext<Context>().smartActionRepository().value

    @Test
    fun toneRewriteGivesTheVariantsOfTheTypedText() = runBlocking {
        val variants = repository.getLanlaTec("i do not know what to do", "Friendly", "English").getOrThrow()
        assertTrue(variants.toString(), "I don't know what to do." in variants)
    }

    @Test
    fun translateReplacesTheWordsOfTheText() = runBlocking {
        assertEquals("Hola amigo", repository.translate("Hello friend", "es"))
    }

    @Test
    fun assistantAnswersTheTextWithACustomPrompt() = runBlocking {
        val prompt = PromptEntity(
            id = "p1", name = "Formal", prompt = "Make it formal", isFavorite = false, isAddedToKeyboard = true,
            category = "writing", isCustom = true, isPopular = false, popularity = 0, isSynced = false, isDeleted = false,
        )
        val chat = repository.getChatResponse(prompt, "i dont know", null, Subtype.DEFAULT)
        assertEquals(listOf("I do not know."), chat.map { it.text })
    }
}
