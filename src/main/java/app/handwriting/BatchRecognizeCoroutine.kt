package app.handwriting

/**
 * Area size comes from the session; each stroke session becomes a snapshot.
 */
private suspend fun BatchRecognizeCoroutine(
    tag: String,
    batch: List<StrokeSession>,
    preContext: String
) = HandwritingSession.rescoreCandidates(
    tag,
    batch.map { it.toSnapshot() },
    preContext,
    HandwritingSession.areaWidth,
    HandwritingSession.areaHeight
)
