package app.input

import android.content.Context
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.HapticFeedbackConstants
import app.backup.ImeLanguageRules
import app.currency.CharacterKey
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.input.HapticVibrationMode
import com.syrono.ai.keyboard.ime.input.InputFeedbackActivationMode

/**
 * The click sound and vibration of a key press, a held key's long press and each repeat of its
 * action, as the input feedback settings ask for.
 */
class InputFeedbackController(private val context: Context) {
    private val prefs by florisPreferenceModel()

    /** Plays the press feedback of [data]: space, delete and enter have their own sounds. */
    fun keyPress(data: CharacterKey = TextKeyDefaults.defaultKeyData()) {
        if (prefs.inputFeedback.audioFeatKeyPress.get()) playSound(data)
        if (prefs.inputFeedback.hapticFeatKeyPress.get()) vibrate()
    }

    /** A held key's long press: its popup opens, or the space bar does its long-press action. */
    fun keyLongPress(data: CharacterKey) {
        if (prefs.inputFeedback.audioFeatKeyLongPress.get()) playSound(data)
        if (prefs.inputFeedback.hapticFeatKeyLongPress.get()) vibrate()
    }

    /** Each repeat of a held key's action (the held delete key). */
    fun keyRepeatedAction(data: CharacterKey) {
        if (prefs.inputFeedback.audioFeatKeyRepeatedAction.get()) playSound(data)
        if (prefs.inputFeedback.hapticFeatKeyRepeatedAction.get()) vibrate()
    }

    /** Whether [mode] lets the feedback through: it ignores the system settings, or the system's [setting] is on. */
    private fun allowed(mode: InputFeedbackActivationMode, setting: String): Boolean =
        mode == InputFeedbackActivationMode.IGNORE_SYSTEM_SETTINGS || Settings.System.getInt(context.contentResolver, setting, 1) != 0

    private fun playSound(data: CharacterKey) {
        if (!prefs.inputFeedback.audioEnabled.get()) return
        if (!allowed(prefs.inputFeedback.audioActivationMode.get(), Settings.System.SOUND_EFFECTS_ENABLED)) return
        val effect = when (data.code) {
            32 -> AudioManager.FX_KEYPRESS_SPACEBAR
            -7 -> AudioManager.FX_KEYPRESS_DELETE
            10 -> AudioManager.FX_KEYPRESS_RETURN
            else -> AudioManager.FX_KEYPRESS_STANDARD
        }
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager?.playSoundEffect(effect, prefs.inputFeedback.audioVolume.get() / 100f)
    }

    private fun vibrate() {
        val mode = prefs.inputFeedback.hapticActivationMode.get()
        if (!prefs.inputFeedback.hapticEnabled.get() || !allowed(mode, Settings.System.HAPTIC_FEEDBACK_ENABLED)) return
        if (prefs.inputFeedback.hapticVibrationMode.get() == HapticVibrationMode.USE_HAPTIC_FEEDBACK_INTERFACE) {
            // The keyboard window's view asks the system for its key tap feedback.
            val view = ImeLanguageRules.getServiceReference().get()?.window?.window?.decorView ?: return
            if (mode == InputFeedbackActivationMode.IGNORE_SYSTEM_SETTINGS) {
                @Suppress("DEPRECATION")
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            } else {
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
            return
        }
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        val duration = prefs.inputFeedback.hapticVibrationDuration.get().toLong().coerceAtLeast(1L)
        val strength = prefs.inputFeedback.hapticVibrationStrength.get().coerceIn(1, 255)
        vibrator?.vibrate(VibrationEffect.createOneShot(duration, strength))
    }
}
