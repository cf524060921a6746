package app.analytics3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AnalyticsNamesTest {
    @Test
    fun eventNamesAreMadeFirebaseSafe() {
        assertEquals("x_ga_score_", sanitizeEventName(" ga score!"))
        assertEquals("viewed_home", sanitizeEventName("viewed_home"))
        assertEquals(40, sanitizeEventName("clicked_replace_text_on_lanlatec_from_notes_screen").length)
    }

    @Test
    fun userPropertiesOutsideFirebaseRulesAreKeptFromFirebase() {
        assertEquals("current_plan", sanitizeUserPropertyName("Current_Plan"))
        assertNull(sanitizeUserPropertyName("previous_uid"))
        assertNull(sanitizeUserPropertyName("firebase_uid"))
        assertNull(sanitizeUserPropertyName("\$name"))
        assertNull(sanitizeUserPropertyName("a_property_name_longer_than_24"))
    }
}
