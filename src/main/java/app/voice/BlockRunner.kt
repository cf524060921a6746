package app.voice

/**
 * Clears the upload clip, then runs [block] and returns its result.
 */
internal suspend fun BlockRunner(viewModel: VoiceRecordingViewModel, block: suspend () -> Any?, result: Result<Unit>): Any? {
    // A failed result is rethrown before the clip is cleared or block runs.
    result.getOrThrow()
    viewModel.clearUploadClip()
    return block()
}
