package com.syrono.ai.keyboard.usecases

import androidx.test.core.app.ApplicationProvider
import android.content.Context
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
}
