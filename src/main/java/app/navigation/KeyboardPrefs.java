package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;
import com.syrono.ai.keyboard.ime.landscapeinput.LandscapeInputUiMode;
import com.syrono.ai.keyboard.ime.onehanded.OneHandedMode;
import com.syrono.ai.keyboard.ime.text.key.KeyHintMode;
import app.keyboard.SmartbarState;

/**
 * Keyboard layout and look, each under a fixed key in appPrefs. Sizes are percentages, offsets dp.
 */
public final class KeyboardPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<Boolean> numberRow;
    private final PreferenceData<Boolean> emojisInSymbolKeyboard;
    private final PreferenceData<Boolean> hintedNumberRowEnabled;
    private final PreferenceData<KeyHintMode> hintedNumberRowMode;
    private final PreferenceData<Boolean> hintedSymbolsEnabled;
    private final PreferenceData<KeyHintMode> hintedSymbolsMode;
    private final PreferenceData<Boolean> utilityKeyEnabled;
    private final PreferenceData<SmartbarState> utilityKeyAction;
    private final PreferenceData<Boolean> spaceBarLanguageDisplayEnabled;
    private final PreferenceData<Boolean> borderLessEnabled;
    private final PreferenceData<Integer> fontSizeMultiplierPortrait;
    private final PreferenceData<Integer> fontSizeMultiplierLandscape;
    private final PreferenceData<Integer> aiFeaturesFontSizeMultiplier;
    private final PreferenceData<OneHandedMode> oneHandedMode;
    private final PreferenceData<Integer> oneHandedModeScaleFactor;
    private final PreferenceData<Boolean> floatingKeyboardEnabled;
    private final PreferenceData<Boolean> splitKeyboardEnabled;
    private final PreferenceData<Integer> floatingScale;
    private final PreferenceData<LandscapeInputUiMode> landscapeInputUiMode;
    private final PreferenceData<Integer> heightFactorPortrait;
    private final PreferenceData<Integer> heightFactorLandscape;
    private final PreferenceData<Float> keySpacingVertical;
    private final PreferenceData<Float> keySpacingHorizontal;
    private final PreferenceData<Integer> bottomOffsetPortrait;
    private final PreferenceData<Integer> bottomOffsetLandscape;
    private final PreferenceData<Boolean> popupEnabled;
    private final PreferenceData<Boolean> mergeHintPopupsEnabled;
    private final PreferenceData<Integer> longPressDelay;
    private final PreferenceData<Boolean> spaceBarSwitchesToCharacters;

    public KeyboardPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        this.numberRow = AppPrefs.booleanPref(appPrefs, "keyboard__number_row", false);
        this.emojisInSymbolKeyboard = AppPrefs.booleanPref(appPrefs, "keyboard__emojis_in_symbol_keyboard", true);
        this.hintedNumberRowEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__hinted_number_row_enabled", true);
        this.hintedNumberRowMode = appPrefs.enumPreference("keyboard__hinted_number_row_mode", KeyHintMode.SMART_PRIORITY);
        this.hintedSymbolsEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__hinted_symbols_enabled", true);
        this.hintedSymbolsMode = appPrefs.enumPreference("keyboard__hinted_symbols_mode", KeyHintMode.SMART_PRIORITY);
        this.utilityKeyEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__utility_key_enabled", true);
        this.utilityKeyAction = appPrefs.enumPreference("keyboard__utility_key_action", SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS);
        this.spaceBarLanguageDisplayEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__space_bar_language_display_enabled", true);
        this.borderLessEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__border_less_enabled", false);
        this.fontSizeMultiplierPortrait = AppPrefs.intPref(appPrefs, "keyboard__font_size_multiplier_portrait", 100);
        this.fontSizeMultiplierLandscape = AppPrefs.intPref(appPrefs, "keyboard__font_size_multiplier_landscape", 100);
        this.aiFeaturesFontSizeMultiplier = AppPrefs.intPref(appPrefs, "keyboard__ai_features_font_size_multiplier", 100);
        this.oneHandedMode = appPrefs.enumPreference("keyboard__one_handed_mode", OneHandedMode.OFF);
        this.oneHandedModeScaleFactor = AppPrefs.intPref(appPrefs, "keyboard__one_handed_mode_scale_factor", 87);
        this.floatingKeyboardEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__floating_mode_enabled", false);
        this.splitKeyboardEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__split_keyboard_enabled", false);
        this.floatingScale = AppPrefs.intPref(appPrefs, "keyboard__floating_scale", 100);
        this.landscapeInputUiMode = appPrefs.enumPreference("keyboard__landscape_input_ui_mode", LandscapeInputUiMode.DYNAMICALLY_SHOW);
        this.heightFactorPortrait = AppPrefs.intPref(appPrefs, "keyboard__height_factor_portrait", 100);
        this.heightFactorLandscape = AppPrefs.intPref(appPrefs, "keyboard__height_factor_landscape", 100);
        this.keySpacingVertical = AppPrefs.floatPref(appPrefs, "keyboard__key_spacing_vertical", 5.0f);
        this.keySpacingHorizontal = AppPrefs.floatPref(appPrefs, "keyboard__key_spacing_horizontal", 2.0f);
        this.bottomOffsetPortrait = AppPrefs.intPref(appPrefs, "keyboard__bottom_offset_portrait", 0);
        this.bottomOffsetLandscape = AppPrefs.intPref(appPrefs, "keyboard__bottom_offset_landscape", 0);
        this.popupEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__popup_enabled", true);
        this.mergeHintPopupsEnabled = AppPrefs.booleanPref(appPrefs, "keyboard__merge_hint_popups_enabled", false);
        this.longPressDelay = AppPrefs.intPref(appPrefs, "keyboard__long_press_delay", 300);
        this.spaceBarSwitchesToCharacters = AppPrefs.booleanPref(appPrefs, "keyboard__space_bar_switches_to_characters", true);
    }

    public final PreferenceData<Boolean> getNumberRow() {
        return this.numberRow;
    }

    public final PreferenceData<Boolean> getEmojisInSymbolKeyboard() {
        return this.emojisInSymbolKeyboard;
    }

    public final PreferenceData<Boolean> getHintedNumberRowEnabled() {
        return this.hintedNumberRowEnabled;
    }

    public final PreferenceData<KeyHintMode> getHintedNumberRowMode() {
        return this.hintedNumberRowMode;
    }

    public final PreferenceData<Boolean> getHintedSymbolsEnabled() {
        return this.hintedSymbolsEnabled;
    }

    public final PreferenceData<KeyHintMode> getHintedSymbolsMode() {
        return this.hintedSymbolsMode;
    }

    public final PreferenceData<Boolean> getUtilityKeyEnabled() {
        return this.utilityKeyEnabled;
    }

    public final PreferenceData<SmartbarState> getUtilityKeyAction() {
        return this.utilityKeyAction;
    }

    public final PreferenceData<Boolean> getSpaceBarLanguageDisplayEnabled() {
        return this.spaceBarLanguageDisplayEnabled;
    }

    public final PreferenceData<Boolean> getBorderLessEnabled() {
        return this.borderLessEnabled;
    }

    public final PreferenceData<Integer> getFontSizeMultiplierPortrait() {
        return this.fontSizeMultiplierPortrait;
    }

    public final PreferenceData<Integer> getFontSizeMultiplierLandscape() {
        return this.fontSizeMultiplierLandscape;
    }

    public final PreferenceData<Integer> getAiFeaturesFontSizeMultiplier() {
        return this.aiFeaturesFontSizeMultiplier;
    }

    public final PreferenceData<OneHandedMode> getOneHandedMode() {
        return this.oneHandedMode;
    }

    public final PreferenceData<Integer> getOneHandedModeScaleFactor() {
        return this.oneHandedModeScaleFactor;
    }

    public final PreferenceData<Boolean> getFloatingKeyboardEnabled() {
        return this.floatingKeyboardEnabled;
    }

    public final PreferenceData<Boolean> getSplitKeyboardEnabled() {
        return this.splitKeyboardEnabled;
    }

    public final PreferenceData<Integer> getFloatingScale() {
        return this.floatingScale;
    }

    public final PreferenceData<LandscapeInputUiMode> getLandscapeInputUiMode() {
        return this.landscapeInputUiMode;
    }

    public final PreferenceData<Integer> getHeightFactorPortrait() {
        return this.heightFactorPortrait;
    }

    public final PreferenceData<Integer> getHeightFactorLandscape() {
        return this.heightFactorLandscape;
    }

    public final PreferenceData<Float> getKeySpacingVertical() {
        return this.keySpacingVertical;
    }

    public final PreferenceData<Float> getKeySpacingHorizontal() {
        return this.keySpacingHorizontal;
    }

    public final PreferenceData<Integer> getBottomOffsetPortrait() {
        return this.bottomOffsetPortrait;
    }

    public final PreferenceData<Integer> getBottomOffsetLandscape() {
        return this.bottomOffsetLandscape;
    }

    public final PreferenceData<Boolean> getPopupEnabled() {
        return this.popupEnabled;
    }

    public final PreferenceData<Boolean> getMergeHintPopupsEnabled() {
        return this.mergeHintPopupsEnabled;
    }

    public final PreferenceData<Integer> getLongPressDelay() {
        return this.longPressDelay;
    }

    public final PreferenceData<Boolean> getSpaceBarSwitchesToCharacters() {
        return this.spaceBarSwitchesToCharacters;
    }
}
