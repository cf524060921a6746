package com.syrono.ai.keyboard.ime.nlp

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.PredictionManager
import app.correction.TestPack
import app.subtype.Subtype
import editor.EditorContent
import editor.TextRange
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
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NlpManagerTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    @Test
    fun theWordBeingTypedGetsItsCandidatesInTheRow() {
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("the", "hello", "help", "world"), listOf(10, 40, 60, 50), emptyList())
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use { out ->
            out.putNextEntry(ZipEntry("cl_en_US.ctlm")); out.write(ctlm.readBytes()); out.closeEntry()
            out.putNextEntry(ZipEntry("cl_en_US.manifest.json"))
            out.write("""{"format": "ctlm-zip-v2", "version": 1}""".toByteArray()); out.closeEntry()
        }
        val engine = PredictionManager(context)
        engine.packStore.install("en_US", ByteArrayInputStream(zip.toByteArray()), 1)
        runBlocking { engine.loadLanguage("en_US", isDictionaryEnabled = false, reloadWithoutChange = false) }
        PredictionManager.setInstance(engine)
        val nlp = NlpManager(context)

        nlp.requestSuggestions(Subtype.DEFAULT, EditorContent("say hel", 0, TextRange(7, 7), TextRange(4, 7), TextRange(4, 7)))
        nlp.flush()

        val words = nlp.internalSuggestions.second.map { it.text.toString() }
        assertTrue(words.toString(), words.containsAll(listOf("hello", "help")))
    }
}
