package app.autocorrect

import com.syrono.ai.keyboard.TypingAnalytics
import com.syrono.ai.keyboard.app.florisPreferenceModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Auto corrections kept and undone on the running keyboard move the adaptive autocorrect level. */
@RunWith(RobolectricTestRunner::class)
class AdaptiveLevelTest {
    @Before
    @After
    fun dropEngine() = PredictionManager.setInstance(null)

    @Test
    fun sixtyKeptCorrectionsRaiseTheLevelToAggressiveAndAnUndoneOneCountsAsARevert() {
        val keyboard = TypingOnField()
        val prefs by florisPreferenceModel()
        repeat(60) {
            keyboard.type("wrold")
            assertTrue(keyboard.await { keyboard.suggestions().firstOrNull() == "world" })
            keyboard.type(" ")
        }
        assertTrue(keyboard.await { prefs.suggestion.adaptiveWindowCorrections.get() == 60 })
        assertEquals("AGGRESSIVE", prefs.suggestion.adaptiveLevel.get())
        // A delete right after the next correction undoes it: one revert in the window.
        keyboard.type("wrold")
        assertTrue(keyboard.await { keyboard.suggestions().firstOrNull() == "world" })
        keyboard.type(" ")
        keyboard.delete()
        assertTrue(keyboard.await { prefs.suggestion.adaptiveWindowReverts.get() == 1 })
        // The one undo counts once in the revert totals as well.
        assertEquals(1 to 1, TypingAnalytics.autoCorrectionRevertCount.get() to prefs.suggestion.totalAutoCorrectionReverts.get())
    }
}
