/*
 * Sets the live level and, given a bar level, appends it, counts it in totalSamples and drops the
 * oldest bar past 120.
 */
package app.voice

internal class LevelUpdater(
    private val viewModel: VoiceRecordingViewModel,
    private val normalizedLevel: kotlin.Float,
    private val barLevel: kotlin.Float?,
) {
    fun apply() {
        viewModel.setLiveLevel(normalizedLevel)
        if (barLevel != null) {
            viewModel.audioLevelsState.add(barLevel)
            viewModel.totalSamples = viewModel.totalSamples + 1
            if (viewModel.audioLevelsState.size > 120) {
                viewModel.audioLevelsState.removeAt(0)
            }
        }
    }
}
