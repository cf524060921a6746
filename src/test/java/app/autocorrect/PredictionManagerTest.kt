package app.autocorrect

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.correction.TestPack
import app.dictionary.ManagerRegistry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PredictionManagerTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** A manager with an installed en_US pack built by the test, loaded as the typing language. */
    private fun loaded(settings: String = "{}"): PredictionManager = runBlocking {
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(
            ctlm, "en_US",
            listOf("the", "hello", "help", "world", "held"), listOf(10, 40, 60, 50, 120),
            listOf("the" to "world"),
        )
        val zip = TestPack.zip(ctlm.readBytes(), settings)
        val manager = PredictionManager(context)
        manager.packStore.install("en_US", ByteArrayInputStream(zip), 1)
        manager.loadLanguage("en_US", isDictionaryEnabled = false, reloadWithoutChange = false)
        manager
    }

    @Test
    fun suggestsCompletionsAndTheNextWordFromTheLoadedPack() = runBlocking {
        val manager = loaded()
        assertTrue(manager.isEngineLoaded())

        val completions = manager.predictTopFourRelevant("say hel", "say", null, false).map { it.text }
        assertTrue(completions.toString(), completions.containsAll(listOf("hello", "help")))

        val next = manager.predictTopFourRelevant("", "the", null, false).first()
        assertEquals(SuggestionKind.NEXT_WORD, next.kind)
        assertEquals("world", next.text)
    }

    @Test
    fun autocorrectsAKeySlipInTheTypedCasing() = runBlocking {
        val top = loaded().predictTopFourRelevant("Hwllo", "", null, false).first()
        assertEquals("Hello", top.text)
        assertEquals(SuggestionKind.AUTOCORRECT, top.kind)
        assertTrue(top.allowAutocommit)
    }

    @Test
    fun aCorrectionUndoneByDeleteIsNotMadeAgain() = runBlocking {
        val manager = loaded()
        ManagerRegistry.getRevertedWordsManager(context).addRevertedWord("hwllo")

        assertFalse(manager.predictTopFourRelevant("hwllo", "", null, false).any { it.allowAutocommit })
    }

    @Test
    fun aSuggestOnlyPackNeverAutocommits() = runBlocking {
        val candidates = loaded("""{"policyLevel": "suggest"}""").predictTopFourRelevant("hwllo", "", null, false)
        assertEquals("hello", candidates.first().text)
        assertFalse(candidates.any { it.allowAutocommit })
    }
}
