package app.analytics.facebook

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SensitiveKeyFilterTest {
    @Test
    fun typedTextNeverReachesFacebook() {
        val filtered = SensitiveKeyFilter.filterDroppedKeys(
            linkedMapOf("plan_id" to "annual", "text" to "my secret", "email" to "a@b.c", "value" to 4.99),
        )
        assertEquals(linkedMapOf<String, Any>("plan_id" to "annual", "value" to 4.99), filtered)
        assertNull(SensitiveKeyFilter.filterDroppedKeys(null))
    }
}
