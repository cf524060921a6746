package app.handwriting

internal suspend fun TagDelayCoroutine(tag: String) {
    // This version has no recognition-delay preference, so the default level 3 is used.
    val sel = 3
    // The setting is clamped to 0..6.
    val delay = StrokeDelayCalculator.calculate(sel.coerceIn(0, 6), tag)
    kotlinx.coroutines.delay(delay)
    HandwritingSession.recognisePending(null)
}
