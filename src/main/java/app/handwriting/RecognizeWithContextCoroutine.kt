package app.handwriting

/**
 * Identical to RecognizeCoroutine apart from the third parameter's name.
 */
suspend fun RecognizeWithContextCoroutine(
    tag: String,
    engineStrokes: List<StrokeSamples>,
    preContext: String,
    width: Float,
    height: Float
) = HandwritingSession.rescoreCandidates(tag, engineStrokes, preContext, width, height)
