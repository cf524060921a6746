package app.voice

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Reads the silent-clip gate settings from Remote Config and hands them to [viewModel] if the
 * scope is still active. Unset keys and read failures keep the defaults.
 */
internal fun silentClipConfigLoader(viewModel: VoiceRecordingViewModel): suspend CoroutineScope.() -> Unit = {
    var gateEnabled = true
    try {
        val value = FirebaseRemoteConfig.getInstance().getValue("frc_voice_silent_clip_gate_v2")
        // A static source means the key has no value.
        if (value.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC && !value.asBoolean()) {
            // Only an explicit false turns the gate off; a missing key leaves it on.
            gateEnabled = false
        }
    } catch (e: Exception) {
    }
    var thresholdDbfs = -50.0
    try {
        val value = FirebaseRemoteConfig.getInstance().getValue("frc_voice_silent_clip_dbfs")
        // An unset key maps to null, so the default of -50 stays.
        val configured = if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) null else value.asDouble()
        if (configured != null && configured.isFinite()) {
            // A configured -90 becomes -70 and -10 becomes -30; non-finite values keep the
            // default.
            thresholdDbfs = configured.coerceIn(-70.0, -30.0)
        }
    } catch (e: Exception) {
    }
    val config = SilentClipGate(gateEnabled, thresholdDbfs)
    if (isActive) {
        // Skipped once the scope is cancelled, so a finished read never applies to an abandoned
        // load.
        viewModel.applySilentClipGate(config)
    }
}
