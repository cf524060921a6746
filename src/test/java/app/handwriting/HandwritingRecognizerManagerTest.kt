package app.handwriting

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Strokes to recognised text through the recogniser manager (ML Kit digital ink is the stand-in). */
class HandwritingRecognizerManagerTest {
    private fun line(x: Float, top: Float, bottom: Float) =
        StrokeSamples(floatArrayOf(x, x, x), floatArrayOf(top, (top + bottom) / 2, bottom), longArrayOf(0, 10, 20))

    private fun loop(cx: Float, cy: Float, r: Float): StrokeSamples {
        val n = 12
        val xs = FloatArray(n + 1) { cx + r * Math.cos(2 * Math.PI * it / n).toFloat() }
        val ys = FloatArray(n + 1) { cy + r * Math.sin(2 * Math.PI * it / n).toFloat() }
        return StrokeSamples(xs, ys, LongArray(n + 1) { it * 10L })
    }

    @Test
    fun strokesBecomeCandidatesOnceTheModelIsDownloaded() = runBlocking {
        val tag = "en-US"
        // Without the model no recogniser starts and the result is dropped.
        HandwritingRecognizerManager.deleteDownloadedModel2(tag)
        assertEquals(IgnoredResult, HandwritingRecognizerManager.recognize(tag, listOf(line(10f, 10f, 90f)), "", 200f, 100f))

        downloadModelCoroutine(HandwritingRecognizerManager.parseModel(tag))
        assertTrue(HandwritingRecognizerManager.isModelDownloaded2(tag))
        val result = HandwritingRecognizerManager.recognize(
            tag, listOf(loop(80f, 50f, 20f), line(20f, 10f, 90f)), "hello ", 200f, 100f,
        ) as Candidates
        assertEquals("lo", result.texts.first())
        assertTrue("10" in result.texts)
    }
}
