package app.autocorrect

import app.correction.TestPack
import app.langpack.PackScheduler
import app.pointers.LanguageTag
import app.subtype.Subtype
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.File

/** The pack scheduler runs with the keyboard: a pack installed meanwhile goes live, an added subtype's pack is asked for. */
@RunWith(RobolectricTestRunner::class)
class PackSchedulerJoinTest {
    @get:Rule val tmp = TemporaryFolder()

    @Before
    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    @Test
    fun aPackInstalledWhileTypingGoesLiveAndAnAddedSubtypesPackIsAskedFor() {
        val keyboard = TypingOnField()
        // A newer English pack lands in the pack store, as a finished download puts it there.
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("the", "hello", "quokkaberry"), listOf(10, 40, 50), emptyList())
        keyboard.engine.packStore.install("en_US", ByteArrayInputStream(TestPack.zip(ctlm.readBytes())), 2)
        keyboard.type("quokk")
        assertTrue(keyboard.await { "quokkaberry" in keyboard.suggestions() })

        val german = Subtype.DEFAULT.copy(primaryLocale = LanguageTag.from("de", "DE"))
        keyboard.service.keyboardManager.subtypeManager.addSubtype(german)
        assertTrue(keyboard.await { PackScheduler.states.value.containsKey("de-DE") })
    }
}
