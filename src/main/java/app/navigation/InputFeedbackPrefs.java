package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;
import com.syrono.ai.keyboard.ime.input.HapticVibrationMode;
import com.syrono.ai.keyboard.ime.input.InputFeedbackActivationMode;

/**
 * Key press sound and vibration, each under a fixed key in appPrefs.
 */
public final class InputFeedbackPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<Boolean> audioEnabled;
    private final PreferenceData<InputFeedbackActivationMode> audioActivationMode;
    private final PreferenceData<Integer> audioVolume;
    private final PreferenceData<Boolean> audioFeatKeyPress;
    private final PreferenceData<Boolean> audioFeatKeyLongPress;
    private final PreferenceData<Boolean> audioFeatKeyRepeatedAction;
    private final PreferenceData<Boolean> audioFeatGestureSwipe;
    private final PreferenceData<Boolean> audioFeatGestureMovingSwipe;
    private final PreferenceData<Boolean> hapticEnabled;
    private final PreferenceData<InputFeedbackActivationMode> hapticActivationMode;
    private final PreferenceData<HapticVibrationMode> hapticVibrationMode;
    private final PreferenceData<Integer> hapticVibrationDuration;
    private final PreferenceData<Integer> hapticVibrationStrength;
    private final PreferenceData<Boolean> hapticFeatKeyPress;
    private final PreferenceData<Boolean> hapticFeatKeyLongPress;
    private final PreferenceData<Boolean> hapticFeatKeyRepeatedAction;
    private final PreferenceData<Boolean> hapticFeatGestureSwipe;
    private final PreferenceData<Boolean> hapticFeatGestureMovingSwipe;

    public InputFeedbackPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        this.audioEnabled = AppPrefs.booleanPref(appPrefs, "input_feedback__audio_enabled", true);
        this.audioActivationMode = appPrefs.enumPreference("input_feedback__audio_activation_mode", InputFeedbackActivationMode.RESPECT_SYSTEM_SETTINGS);
        this.audioVolume = AppPrefs.intPref(appPrefs, "input_feedback__audio_volume", 50);
        this.audioFeatKeyPress = AppPrefs.booleanPref(appPrefs, "input_feedback__audio_feat_key_press", true);
        this.audioFeatKeyLongPress = AppPrefs.booleanPref(appPrefs, "input_feedback__audio_feat_key_long_press", false);
        this.audioFeatKeyRepeatedAction = AppPrefs.booleanPref(appPrefs, "input_feedback__audio_feat_key_repeated_action", false);
        this.audioFeatGestureSwipe = AppPrefs.booleanPref(appPrefs, "input_feedback__audio_feat_gesture_swipe", false);
        this.audioFeatGestureMovingSwipe = AppPrefs.booleanPref(appPrefs, "input_feedback__audio_feat_gesture_moving_swipe", false);
        this.hapticEnabled = AppPrefs.booleanPref(appPrefs, "input_feedback__haptic_enabled", true);
        this.hapticActivationMode = appPrefs.enumPreference("input_feedback__haptic_activation_mode", InputFeedbackActivationMode.RESPECT_SYSTEM_SETTINGS);
        this.hapticVibrationMode = appPrefs.enumPreference("input_feedback__haptic_vibration_mode", HapticVibrationMode.USE_VIBRATOR_DIRECTLY);
        this.hapticVibrationDuration = AppPrefs.intPref(appPrefs, "input_feedback__haptic_vibration_duration", 50);
        this.hapticVibrationStrength = AppPrefs.intPref(appPrefs, "input_feedback__haptic_vibration_strength", 50);
        this.hapticFeatKeyPress = AppPrefs.booleanPref(appPrefs, "input_feedback__haptic_feat_key_press", true);
        this.hapticFeatKeyLongPress = AppPrefs.booleanPref(appPrefs, "input_feedback__haptic_feat_key_long_press", false);
        this.hapticFeatKeyRepeatedAction = AppPrefs.booleanPref(appPrefs, "input_feedback__haptic_feat_key_repeated_action", true);
        this.hapticFeatGestureSwipe = AppPrefs.booleanPref(appPrefs, "input_feedback__haptic_feat_gesture_swipe", false);
        this.hapticFeatGestureMovingSwipe = AppPrefs.booleanPref(appPrefs, "input_feedback__haptic_feat_gesture_moving_swipe", true);
    }

    public final PreferenceData<Boolean> getAudioEnabled() {
        return this.audioEnabled;
    }

    public final PreferenceData<InputFeedbackActivationMode> getAudioActivationMode() {
        return this.audioActivationMode;
    }

    public final PreferenceData<Integer> getAudioVolume() {
        return this.audioVolume;
    }

    public final PreferenceData<Boolean> getAudioFeatKeyPress() {
        return this.audioFeatKeyPress;
    }

    public final PreferenceData<Boolean> getAudioFeatKeyLongPress() {
        return this.audioFeatKeyLongPress;
    }

    public final PreferenceData<Boolean> getAudioFeatKeyRepeatedAction() {
        return this.audioFeatKeyRepeatedAction;
    }

    public final PreferenceData<Boolean> getAudioFeatGestureSwipe() {
        return this.audioFeatGestureSwipe;
    }

    public final PreferenceData<Boolean> getAudioFeatGestureMovingSwipe() {
        return this.audioFeatGestureMovingSwipe;
    }

    public final PreferenceData<Boolean> getHapticEnabled() {
        return this.hapticEnabled;
    }

    public final PreferenceData<InputFeedbackActivationMode> getHapticActivationMode() {
        return this.hapticActivationMode;
    }

    public final PreferenceData<HapticVibrationMode> getHapticVibrationMode() {
        return this.hapticVibrationMode;
    }

    public final PreferenceData<Integer> getHapticVibrationDuration() {
        return this.hapticVibrationDuration;
    }

    public final PreferenceData<Integer> getHapticVibrationStrength() {
        return this.hapticVibrationStrength;
    }

    public final PreferenceData<Boolean> getHapticFeatKeyPress() {
        return this.hapticFeatKeyPress;
    }

    public final PreferenceData<Boolean> getHapticFeatKeyLongPress() {
        return this.hapticFeatKeyLongPress;
    }

    public final PreferenceData<Boolean> getHapticFeatKeyRepeatedAction() {
        return this.hapticFeatKeyRepeatedAction;
    }

    public final PreferenceData<Boolean> getHapticFeatGestureSwipe() {
        return this.hapticFeatGestureSwipe;
    }

    public final PreferenceData<Boolean> getHapticFeatGestureMovingSwipe() {
        return this.hapticFeatGestureMovingSwipe;
    }
}
