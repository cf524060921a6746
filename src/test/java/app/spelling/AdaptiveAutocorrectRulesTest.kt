package app.spelling

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdaptiveAutocorrectRulesTest {

    @Test
    fun builtInThresholdsLeaveAggressiveAndThenReachConservative() {
        // isValid walks the recent run out of AGGRESSIVE to NORMAL and, one correction later, to CONSERVATIVE.
        assertTrue(Thresholds.getDEFAULT().isValid)
        // A set whose exit bar lies above the conservative bar can't do that walk.
        assertFalse(Thresholds(8.0, 20.0, 18.0, 14.0, 60, 30, 20, 40, 10).isValid)
    }

    @Test
    fun turningOffTheLastLanguageTurnsAutoCorrectionOff() {
        val languages = listOf("en_US", "de")
        val deOff = LanguageSettings.updateLanguageState(Setting(true, ""), "de", false, languages)
        assertEquals(Setting(true, "de"), deOff)
        val allOff = LanguageSettings.updateLanguageState(deOff, "en_US", false, languages)
        assertEquals(Setting(false, ""), allOff)
    }
}
