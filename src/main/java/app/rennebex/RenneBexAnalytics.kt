/*
 * Sends write-anywhere analytics events through AnalyticsFacade and swallows any Exception, so
 * logging errors do not reach callers. Most log methods build a parameter map, some prefixed with
 * deviceInfo's lowercased manufacturer and SDK level, and pass it to sendEvent. sendSampledEvent
 * first passes each event through a Remote Config percentage gate.
 */
package app.rennebex

import android.content.Context
import android.os.Build
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.serverAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import kotlin.random.Random

object RenneBexAnalytics {

    fun sendEvent(name: String, map: Map<String, Any>) {
        try {
            AnalyticsFacade.trackEvent(name, map)
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }

    fun sendSampledEvent(name: String, map: Map<String, Any>?) {
        // Falls back to 10 percent if Remote Config throws.
        val sample = try {
            FirebaseRemoteConfig.getInstance()
                .getDouble("write_anywhere_chip_sampling_percent")
        } catch (e: Exception) {
            10.0
        }
        // Only a random sample_percent share of events is sent; <= 0 sends none.
        if (sample <= 0.0) return
        // A value of 100 or more always sends; for 25, a uniform draw in [0, 100) passes about one
        // time in four.
        if (!(sample >= 100.0) && !(Random.nextDouble(0.0, 100.0) < sample)) return
        // A null map is sent as just the sample_percent entry, which also replaces any existing
        // key of that name.
        sendEvent(name, (map ?: emptyMap()) + ("sample_percent" to sample))
    }

    fun deviceInfo(): Map<String, Any> = mapOf(
        "oem" to Build.MANUFACTURER.lowercase(Locale.ROOT),
        "sdk" to Build.VERSION.SDK_INT,
    )

    /**
     * Session tags go to the server analytics onboarding tracker, not to AnalyticsFacade.
     */
    fun setSessionTag(context: Context, tag: String) {
        try {
            context.serverAnalytics().value.trackOnboarding(tag)
        } catch (e: Exception) {
            // Analytics failures are ignored.
        }
    }

    fun logToggled(source: String, on: Boolean) {
        sendEvent("write_anywhere_toggled", mapOf("on" to on, "source" to source))
    }

    fun logFeatureSelected(feature: String, initial: Boolean) {
        sendEvent("write_anywhere_feature_selected", mapOf("feature" to feature, "initial" to initial))
    }

    fun logEnabled(source: String) {
        sendEvent("write_anywhere_enabled", deviceInfo() + mapOf("source" to source))
    }

    fun logPermissionGranted(permission: String) {
        sendEvent("write_anywhere_permission_granted", deviceInfo() + mapOf("permission" to permission))
    }

    fun logPreSheetNotNow(step: String) {
        sendEvent("write_anywhere_pre_sheet_not_now", deviceInfo() + mapOf("step" to step))
    }

    fun logVoiceTranscribeSuccess(durationSec: Int, text: String, fromMock: Boolean) {
        // Mock transcriptions log nothing.
        if (fromMock) return
        val chars = text.length
        // Blank text is logged as a failure with reason "empty", not as a success.
        if (text.isBlank()) {
            logVoiceTranscribeFailed(reason = "empty")
            return
        }
        sendEvent(
            "write_anywhere_voice_transcribe_success",
            mapOf("duration_sec" to durationSec, "chars" to chars),
        )
    }

    fun logVoiceTranscribeFailed(reason: String) {
        sendEvent("write_anywhere_voice_transcribe_failed", mapOf("reason" to reason))
    }
}
