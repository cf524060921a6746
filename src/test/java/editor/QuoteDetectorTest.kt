package editor

import org.junit.Assert.assertEquals
import org.junit.Test

class QuoteDetectorTest {
    private val reply = "Sounds good, see you then.\n\n" +
        "On Mon, 5 Jan 2026 at 17:05, Ana Lima <ana@example.com> wrote:\n> Lunch tomorrow?"

    @Test
    fun textBeforeTheReplyHeaderIsWhatWasTyped() {
        val start = reply.indexOf("On Mon")
        assertEquals(start, QuoteDetector.findQuoteIndex(reply))
        assertEquals("Sounds good, see you then.\n\n", QuoteDetector.textBeforeQuote(reply.length, reply))
    }

    @Test
    fun forwardedMarkerCountsAndPlainTextHasNoQuote() {
        val fwd = "FYI\n---------- Forwarded message ---------\nFrom: someone"
        assertEquals(fwd.indexOf("----"), QuoteDetector.findQuoteBoundary(fwd))
        assertEquals(-1, QuoteDetector.findQuoteIndex("Meet at 17:05 on 5 Jan 2026, ok?"))
    }

    @Test
    fun headerNeedsAddressDateAndTime() {
        assertEquals(true, QuoteDetector.isHeaderLine("5 Jan 2026 17:05 <ana@example.com>:"))
        assertEquals(false, QuoteDetector.isHeaderLine("5 Jan 2026 <ana@example.com>:"))
        assertEquals(false, QuoteDetector.hasTimeOfDay("at 24:00"))
    }
}
