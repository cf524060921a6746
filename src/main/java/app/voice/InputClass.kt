package app.voice

/**
 * Drops the upload clip held by [viewModel].
 */
internal fun InputClass(viewModel: VoiceRecordingViewModel, result: Result<Unit>): Unit {
    // A failed result is rethrown here, so the clip stays untouched.
    result.getOrThrow()
    viewModel.dropUploadClip()
}
