package app.correction

import android.app.Application
import app.autocorrect.SuggestionKind
import app.autocorrect.TypoScorer
import app.autocorrect.UserBigramStore
import app.locale.KeyGeometry
import app.locale.KeyboardNeighbors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.io.SequenceInputStream
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DecoderEngineTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun engine(typos: TypoScorer? = null): DecoderEngine {
        val file = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(
            file, "en_US",
            listOf("the", "hello", "help", "world", "held", "definitely"), listOf(10, 40, 60, 50, 120, 90),
            listOf("the" to "world"),
        )
        val lexicon = DictionaryLoader.load(file)!!
        @Suppress("UNCHECKED_CAST")
        val neighbours = KeyboardNeighbors.getDEFAULT_KEYBOARD_NEIGHBORS() as Map<Char, Set<Char>>
        return DecoderEngine(lexicon, neighbours, UserBigramStore(tmp.newFolder()), typos, "en_US")
    }

    private fun snapshot(text: String) = InputSnapshot(text, emptyList(), false, null, emptyList(), false)

    @Test
    fun completesTheTypedWordFromThePack() {
        val texts = engine().predict(snapshot("say hel")).map { it.text }
        assertEquals(listOf("hello", "help", "held"), texts.filter { it in setOf("hello", "help", "held") })
    }

    @Test
    fun correctsAKeySlipAndLetsSpaceCommitIt() {
        val top = engine().predict(snapshot("hwllo")).first()
        assertEquals("hello", top.text)
        assertEquals(SuggestionKind.AUTOCORRECT, top.kind)
        assertTrue(top.allowAutocommit)
    }

    @Test
    fun aRevertedWordIsNotCorrected() {
        val input = InputSnapshot("hwllo", emptyList(), true, null, emptyList(), false)
        assertFalse(engine().predict(input).any { it.allowAutocommit })
    }

    @Test
    fun predictsTheNextWordFromTheBigrams() {
        val next = engine().predict(snapshot("the ")).first()
        assertEquals(SuggestionKind.NEXT_WORD, next.kind)
        assertEquals("world", next.text)
    }

    @Test
    fun decodesAGlideTraceOverTheKeys() {
        val keys = ArrayList<KeyGeometry>()
        listOf("qwertyuiop" to 0f, "asdfghjkl" to 50f, "zxcvbnm" to 150f).forEachIndexed { row, (letters, indent) ->
            letters.forEachIndexed { i, c -> keys.add(KeyGeometry(c, indent + 50f + i * 100f, 50f + row * 100f, 100f, 100f)) }
        }
        val layout = KeyboardLayout(keys)
        val trace = "helo".map { c -> keys.first { it.char == c } }
        val path = GlidePath.resample(
            trace.map { it.centerX }.toFloatArray(), trace.map { it.centerY }.toFloatArray(), null, trace.size, layout.unit,
        )
        val words = engine().decodeGlide(path, layout, emptyList(), 3, false).map { it.word }
        assertEquals("hello", words.first())
    }

    @Test
    fun aKnownTypoFromTheTypoListIsCorrected() {
        // "definately" is no single key slip away from "definitely"; only the typo list knows it.
        val typos = TypoScorer()
        typos.load(SequenceInputStream(Collections.enumeration(listOf("definately\tdefinitely\n".byteInputStream()))))
        assertFalse(engine().predict(snapshot("definately")).any { it.text == "definitely" })
        val top = engine(typos).predict(snapshot("definately")).first()
        assertEquals("definitely", top.text)
        assertTrue(top.allowAutocommit)
    }
}
