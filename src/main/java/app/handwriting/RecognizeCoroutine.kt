package app.handwriting

/**
 * now fills the slot that RecognizeWithContextCoroutine calls preContext.
 */
suspend fun RecognizeCoroutine(
    tag: String,
    engineStrokes: List<StrokeSamples>,
    now: String,
    width: Float,
    height: Float
) = HandwritingSession.rescoreCandidates(tag, engineStrokes, now, width, height)
