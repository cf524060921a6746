package app.handwriting

private suspend fun AwaitJobCoroutine() {
    HandwritingSession.recognition?.join()
    // Flushes after any pending recognition finishes, or at once if none.
    HandwritingSession.flushStats()
}
