package app.spelling

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.PredictionManager
import app.correction.TestPack
import kotlinx.coroutines.runBlocking
import org.junit.After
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
class BigramFlusherTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    @Test
    fun flushWritesTheWordPairsTheEngineLearned() = runBlocking {
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("hello", "world"), listOf(40, 50), emptyList())
        val zip = TestPack.zip(ctlm.readBytes())
        val engine = PredictionManager(context)
        engine.packStore.install("en_US", ByteArrayInputStream(zip), 1)
        engine.loadLanguage("en_US", isDictionaryEnabled = false, reloadWithoutChange = false)
        PredictionManager.setInstance(engine)
        engine.recordCommittedWord("hello", "world")

        BigramFlusher.getFlusher(context).flush()

        val saved = context.filesDir.listFiles { f -> f.name.startsWith("user_bigrams_") }!!.joinToString { it.readText() }
        assertTrue(saved, saved.contains("hello|world|1"))
    }
}
