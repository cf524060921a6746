package app.voice

/**
 * Clears the kept clip unless a parked clip is still held.
 */
internal fun FocusController(viewModel: VoiceRecordingViewModel, result: Result<Unit>): Unit {
    // A failed result is rethrown, leaving the kept clip unchanged.
    result.getOrThrow()
    if (!viewModel.hasParkedClip()) viewModel.keptClip = null
}
