package app.handwriting

import network.MathUtils
import xb.PrefValue

private suspend fun TagDelayCoroutine(tag: String) {
    // Any read or cast failure falls back to 3.
    val sel = runCatching {
        ((StrokeSettings.RecognitionDelayBoostPercent.preference().state() as PrefValue).value as Number).toInt()
    }.getOrDefault(3)
    // The setting is clamped to 0..6.
    val delay = StrokeDelayCalculator.strokeDelay(MathUtils.clamp(sel, 0, 6), tag)
    kotlinx.coroutines.delay(delay)
    HandwritingSession.recognisePending(null)
}
