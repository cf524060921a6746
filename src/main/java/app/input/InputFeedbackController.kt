package app.input

import android.content.Context
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator
import app.currency.CharacterKey
import app.keyboard.textkey.TextKeyDefaults
import com.syrono.ai.keyboard.app.florisPreferenceModel

/** The click sound and vibration of a key press, as the input feedback settings ask for. */
class InputFeedbackController(private val context: Context) {
    private val prefs by florisPreferenceModel()

    /** Plays the press feedback of [data]: space, delete and enter have their own sounds. */
    fun keyPress(data: CharacterKey = TextKeyDefaults.defaultKeyData()) {
        if (prefs.inputFeedback.audioEnabled.get() && prefs.inputFeedback.audioFeatKeyPress.get()) {
            val effect = when (data.code) {
                32 -> AudioManager.FX_KEYPRESS_SPACEBAR
                -7 -> AudioManager.FX_KEYPRESS_DELETE
                10 -> AudioManager.FX_KEYPRESS_RETURN
                else -> AudioManager.FX_KEYPRESS_STANDARD
            }
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.playSoundEffect(effect, prefs.inputFeedback.audioVolume.get() / 100f)
        }
        if (prefs.inputFeedback.hapticEnabled.get() && prefs.inputFeedback.hapticFeatKeyPress.get()) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            val duration = prefs.inputFeedback.hapticVibrationDuration.get().toLong().coerceAtLeast(1L)
            val strength = prefs.inputFeedback.hapticVibrationStrength.get().coerceIn(1, 255)
            vibrator?.vibrate(VibrationEffect.createOneShot(duration, strength))
        }
    }
}
