package app.navigation;

import helpers.HashUtils;
import mapping.PrefValueMapper;
import modes.ForceMode;
import preferences.Pref;
import shapes.ShapeRounded;

public final class AdvancedSettings {

    final AppPrefs this$0;

    private final Pref settingsTheme;

    private final Pref settingsLanguage;
    private final Pref showAppIcon;
    private final Pref incognitoMode;
    private final Pref forceIncognitoModeFromDynamic;

    /**
     * Values are stored under these string keys. Renaming a key reads a different entry, so
     * previously saved values are no longer found and the default given here applies instead.
     * Defaults are LIGHT theme, "auto" language, icon shown, and DYNAMIC_ON_OFF incognito.
     */
    public AdvancedSettings(AppPrefs appPrefs) {
        this.this$0 = appPrefs;
        this.settingsTheme = appPrefs.enumPreference("advanced__settings_theme", ThemeMode.LIGHT, new PrefValueMapper(2));
        this.settingsLanguage = AppPrefs.stringPreference(appPrefs, "advanced__settings_language", "auto");
        this.showAppIcon = HashUtils.booleanPreference(appPrefs, "advanced__show_app_icon", true);
        this.incognitoMode = appPrefs.enumPreference("advanced__incognito_mode", ForceMode.DYNAMIC_ON_OFF, new ShapeRounded(2));
        // A separate stored flag defaulting to false. This class does not derive it from
        // incognitoMode.
        this.forceIncognitoModeFromDynamic = HashUtils.booleanPreference(appPrefs, "advanced__force_incognito_mode_from_dynamic", false);
    }

    public final Pref getForceIncognitoModeFromDynamic() {
        return this.forceIncognitoModeFromDynamic;
    }

    public final Pref getIncognitoMode() {
        return this.incognitoMode;
    }

    public final Pref getSettingsLanguage() {
        return this.settingsLanguage;
    }

    public final Pref getSettingsTheme() {
        return this.settingsTheme;
    }

    public final Pref getShowAppIcon() {
        return this.showAppIcon;
    }
}
