package editor

import org.junit.Assert.assertEquals
import org.junit.Test

class QuoteDetectorTest {
    private val reply = "Thanks, see you then!\n\n" +
        "On Mon, 5 Jan 2026 at 10:30, Ann Lee <ann@example.com> wrote:\n" +
        "> Shall we meet at noon?"

    @Test
    fun findsTheQuotedReplyHeader() {
        assertEquals(reply.indexOf("On Mon"), QuoteDetector.findQuoteBoundary(reply))
        assertEquals("Thanks, see you then!\n\n", QuoteDetector.textBeforeQuote(5, reply))
    }

    @Test
    fun textWithoutHeaderHasNoBoundary() {
        val text = "On Monday we wrote: nothing\nat 10:30"
        assertEquals(-1, QuoteDetector.findQuoteBoundary(text))
        assertEquals(text, QuoteDetector.textBeforeQuote(3, text))
    }

    @Test
    fun quoteWithOnlyBlankTextBeforeItGivesNoBoundary() {
        val quoted = "\n-----Original Message-----\nFrom: a"
        assertEquals(-1, QuoteDetector.findQuoteBoundary(quoted))
        // a cursor inside the blank lead-in sees no text of its own
        assertEquals("", QuoteDetector.textBeforeQuote(0, quoted))
    }
}
