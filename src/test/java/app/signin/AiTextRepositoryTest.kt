package app.signin

import androidx.test.core.app.ApplicationProvider
import app.backup.AppResolver
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Grammar fix with a profile, through the App's AiTextRepository and the local backend. */
@RunWith(RobolectricTestRunner::class)
class AiTextRepositoryTest {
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

    private val repository: AiTextRepository
        get() = AppResolver.resolveApp(ApplicationProvider.getApplicationContext()).aiTextRepository.value

    @Test
    fun grammarFixWithABuiltInProfileGivesTheCorrectedText() = runBlocking {
        val fixed = repository.correctGrammar("i dont know   what to do", "en", "fix_grammar", "s1", "keyboard")
        assertEquals("I don't know what to do.", fixed.text)
        assertFalse(fixed.reasoningLeakRejected)
    }

    @Test
    fun savedProfilesComeAfterTheBuiltInOnes() {
        val prefs = AppResolver.resolveApp(ApplicationProvider.getApplicationContext()).prefs
        prefs.chatGpt.customGrammarProfile.set(
            """[{"id":"p1","name":"Pirate","emoji":"🏴","prompt":"Talk like a pirate","description":"Pirate"}]""",
        )
        val ids = repository.loadSavedTones().map { it.id }
        assertEquals(listOf("fix_grammar", "rephrase", "add_emoji", "realistic", "p1"), ids)
    }
}
