/*
 * Configures typing metrics for a subtype with the device profile, the autocorrection preference,
 * an underscore-separated locale tag and two sampling decisions drawn from remote config.
 */
package app.dictionary3

import app.backup.TypingMetrics
import app.locale.DeviceManager
import app.subtype.Subtype
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal object TrackSamplingEvents {
    fun track(
        provider: PredictionSuggestionProvider,
        subtype: Subtype,
        commonSpellingCorrectionsVariant: String,
    ) {
        val profile = DeviceManager.getDeviceProfile(provider.context)
        // Each decision draws a random integer from 0 to 99 and tracks only when it is below the
        // configured percentage. For example, 30 tracks about 30% of calls, 0 never tracks and 100
        // always tracks. Any exception while reading the config gives false.
        val shouldTrackMainEvents = try {
            val samplingPercentage = FirebaseRemoteConfig.getInstance()
                .getLong("frc_typing_event_tracking_sampling")
                .toInt()
            (0..99).random() < samplingPercentage
        } catch (uninitializedPropertyAccessException: Exception) {
            false
        }
        val shouldTrackMemoryEvents = try {
            val samplingPercentage = FirebaseRemoteConfig.getInstance()
                .getLong("frc_trim_memory_event_tracking_sampling")
                .toInt()
            (0..99).random() < samplingPercentage
        } catch (uninitializedPropertyAccessException: Exception) {
            false
        }
        TypingMetrics.configure(
            profile,
            provider.advancedPrefs.suggestion.autoCorrection.get(),
            subtype.primaryLocale.toTag('_'),
            shouldTrackMainEvents,
            shouldTrackMemoryEvents,
            commonSpellingCorrectionsVariant,
        )
    }
}
