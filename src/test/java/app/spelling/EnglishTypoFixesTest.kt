package app.spelling

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EnglishTypoFixesTest {
    @Test
    fun fixesAKnownTypoKeepingTheTypedCapitals() {
        assertEquals("until", EnglishTypoFixes.correctEnglishTypo("untill", "en_US"))
        assertEquals("A lot", EnglishTypoFixes.correctEnglishTypo("Alot", "en-GB"))
        assertEquals("A LOT", EnglishTypoFixes.correctEnglishTypo("ALOT", "en"))
    }

    @Test
    fun leavesOtherLanguagesAlone() {
        assertNull(EnglishTypoFixes.correctEnglishTypo("untill", "de"))
    }
}
