/*
 * Bundles five advanced-settings preferences, each created once in the constructor from the owning
 * AppPrefs and returned unchanged by its getter. The class holds no values itself; callers read
 * and write through the returned PreferenceData objects.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;

import app.currency.ForceMode;

public final class AdvancedSettings {

    /**
     * Owning AppPrefs, kept from the constructor.
     */
    final AppPrefs this$0;

    private final PreferenceData<ThemeMode> settingsTheme;

    private final PreferenceData<String> settingsLanguage;
    private final PreferenceData<Boolean> showAppIcon;
    private final PreferenceData<ForceMode> incognitoMode;
    private final PreferenceData<Boolean> forceIncognitoModeFromDynamic;

    /**
     * Keys are fixed strings with an advanced__ prefix. The defaults are: LIGHT theme, language
     * "auto", app icon shown, incognito mode DYNAMIC_ON_OFF, and forcing incognito from dynamic
     * off.
     */
    public AdvancedSettings(AppPrefs appPrefs) {
        this.this$0 = appPrefs;
        this.settingsTheme = appPrefs.enumPreference("advanced__settings_theme", ThemeMode.LIGHT);
        this.settingsLanguage = AppPrefs.stringPref(appPrefs, "advanced__settings_language", "auto");
        this.showAppIcon = AppPrefs.booleanPref(appPrefs, "advanced__show_app_icon", true);
        this.incognitoMode = appPrefs.enumPreference("advanced__incognito_mode", ForceMode.DYNAMIC_ON_OFF);
        this.forceIncognitoModeFromDynamic = AppPrefs.booleanPref(appPrefs, "advanced__force_incognito_mode_from_dynamic", false);
    }

    public final PreferenceData<Boolean> getForceIncognitoModeFromDynamic() {
        return this.forceIncognitoModeFromDynamic;
    }

    public final PreferenceData<ForceMode> getIncognitoMode() {
        return this.incognitoMode;
    }

    public final PreferenceData<String> getSettingsLanguage() {
        return this.settingsLanguage;
    }

    public final PreferenceData<ThemeMode> getSettingsTheme() {
        return this.settingsTheme;
    }

    public final PreferenceData<Boolean> getShowAppIcon() {
        return this.showAppIcon;
    }
}
