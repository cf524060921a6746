package com.syrono.ai.keyboard.ime.nlp

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.PredictionManager
import app.cache.DictionaryStore
import app.correction.TestPack
import app.pointers.LanguageTag
import app.subtype.Subtype
import editor.EditorContent
import editor.TextRange
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
class NlpManagerTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    @Test
    fun theWordBeingTypedGetsItsCandidatesInTheRow() {
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("the", "hello", "help", "world"), listOf(10, 40, 60, 50), emptyList())
        val zip = TestPack.zip(ctlm.readBytes())
        val engine = PredictionManager(context)
        engine.packStore.install("en_US", ByteArrayInputStream(zip), 1)
        runBlocking { engine.loadLanguage("en_US", isDictionaryEnabled = false, reloadWithoutChange = false) }
        PredictionManager.setInstance(engine)
        val nlp = NlpManager(context)

        nlp.requestSuggestions(Subtype.DEFAULT, EditorContent("say hel", 0, TextRange(7, 7), TextRange(4, 7), TextRange(4, 7)))
        nlp.flush()

        val words = nlp.internalSuggestions.second.map { it.text.toString() }
        assertTrue(words.toString(), words.containsAll(listOf("hello", "help")))
    }

    @Test
    fun aJapaneseReadingIsConvertedToKanjiFromTheKanaKanjiFile() {
        val engine = PredictionManager(context)
        val file = engine.languageFiles.fileFor(DictionaryStore.defaultTable)
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE meta (key TEXT, value TEXT)")
            execSQL("CREATE TABLE words (code TEXT, text TEXT, lid INTEGER, rid INTEGER, cost INTEGER)")
            execSQL("CREATE TABLE conn (rid INTEGER, costs BLOB)")
            execSQL("INSERT INTO words VALUES ('かんじ', '漢字', 1, 1, 100), ('かんじ', '感じ', 1, 1, 300)")
            close()
        }
        PredictionManager.setInstance(engine)
        val nlp = NlpManager(context)
        val japanese = Subtype.DEFAULT.copy(primaryLocale = LanguageTag.from("ja", "JP"))

        nlp.requestSuggestions(japanese, EditorContent("かんじ", 0, TextRange(3, 3), TextRange(0, 3), TextRange(0, 3)))
        nlp.flush()

        val words = nlp.internalSuggestions.second.map { it.text.toString() }
        assertEquals(words.toString(), "漢字", words.first())
        assertTrue(words.toString(), words.containsAll(listOf("かんじ", "カンジ", "感じ")))
        assertTrue(nlp.isSuggestionForced())
    }
}
