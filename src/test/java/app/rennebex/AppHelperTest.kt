package app.rennebex

import app.backup.StringResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The write-anywhere setup hints: the not-running hint's fields and the OEM name match. */
class AppHelperTest {

    @Test
    fun notRunningHintKeepsItsTextsAndKind() {
        val hint = AppHelper.getNotRunningHint()
        assertEquals(StringResources.fb_hint_not_running_title, hint.title)
        assertEquals(StringResources.fb_hint_not_running_action, hint.action)
        assertEquals("not_running", hint.kind)
    }

    @Test
    fun vendorMatchIsOnAnyNeedle() {
        assertTrue(AppHelper.containsAny("xiaomi redmi", "oppo", "redmi"))
        assertFalse(AppHelper.containsAny("samsung samsung"))
        assertFalse(AppHelper.containsAny("google pixel", "vivo", "iqoo"))
    }
}
