package com.syrono.ai.keyboard

import android.os.Looper
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextInfo
import androidx.test.core.app.ApplicationProvider
import app.autocorrect.PredictionManager
import app.correction.TestPack
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Another app's spell check through the service the manifest declares: known words pass, a typo gets the engine's words. */
@RunWith(RobolectricTestRunner::class)
class SyroNoSpellCheckerServiceTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun aMisspeltWordGetsTheKeyboardsSuggestions() {
        awaitAppStart()
        val app = ApplicationProvider.getApplicationContext<App>()
        // An English pack in the pack store, as a download leaves it.
        val ctlm = File(tmp.root, "cl_en_US.ctlm")
        TestPack.write(ctlm, "en_US", listOf("the", "world", "word", "hello"), listOf(10, 40, 60, 50), emptyList())
        PredictionManager(app).packStore.install("en_US", ByteArrayInputStream(TestPack.zip(ctlm.readBytes())), 1)

        val session = Robolectric.buildService(SyroNoSpellCheckerService::class.java).create().get().createSession()
        session.onCreate()
        val deadline = System.currentTimeMillis() + 20_000
        while (PredictionManager.getInstance()?.isKnownWord("world") != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val (known, typo) = session.onGetSuggestionsMultiple(arrayOf(TextInfo("hello"), TextInfo("wrold")), 3, false)

        assertEquals(SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY, known.suggestionsAttributes)
        assertTrue(typo.suggestionsAttributes and SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO != 0)
        assertEquals("world", typo.getSuggestionAt(0))
    }

    @Test
    fun theCapitalIOfTheShippedPackIsNotFlagged() {
        PredictionManager.setInstance(null)
        awaitAppStart()
        val session = Robolectric.buildService(SyroNoSpellCheckerService::class.java).create().get().createSession()
        session.onCreate()
        val deadline = System.currentTimeMillis() + 20_000
        while (PredictionManager.getInstance()?.isKnownWord("the") != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val (i, typo) = session.onGetSuggestionsMultiple(arrayOf(TextInfo("I"), TextInfo("recieve")), 3, false)

        assertEquals(SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY, i.suggestionsAttributes)
        assertTrue(typo.suggestionsAttributes and SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO != 0)
    }
}
