package app.navigation;

import dev.patrickgold.jetpref.datastore.model.PreferenceData;


import app.extension.ChatPromptEntry;
import app.extension.KeyLayoutSerializer;
import com.syrono.ai.keyboard.app.home.theme.DisplayColorsAs;
import com.syrono.ai.keyboard.app.home.theme.DisplayKbdAfterDialogs;
import app.theme3.ThemeDisplayMode;

import com.syrono.ai.keyboard.lib.snygg.SnyggLevel;


/**
 * Theme preferences. By default the selected theme and the night theme id name the same theme, in
 * always-night mode.
 */
public final class ThemePrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<String> selectedTheme;
    private final PreferenceData<ThemeDisplayMode> mode;
    private final PreferenceData<ChatPromptEntry> dayThemeId;
    private final PreferenceData<ChatPromptEntry> nightThemeId;
    private final PreferenceData<DisplayColorsAs> editorDisplayColorsAs;
    private final PreferenceData<DisplayKbdAfterDialogs> editorDisplayKbdAfterDialogs;
    private final PreferenceData<SnyggLevel> editorLevel;
    private final PreferenceData<String> aiFeaturesColorByTheme;

    public ThemePrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // This default must match the theme name in the nightThemeId default. Otherwise a fresh
        // install starts on a theme other than the one mode selects.
        this.selectedTheme = AppPrefs.stringPref(appPrefs, "theme__selected_theme", "syrono_pure_night");
        this.mode = appPrefs.enumPreference("theme__mode", ThemeDisplayMode.ALWAYS_NIGHT);
        // Theme ids are a package and name pair persisted by KeyLayoutSerializer. The day and
        // night defaults differ only in the name.
        this.dayThemeId = appPrefs.custom("theme__day_theme_id", new ChatPromptEntry("org.syrono.themes", "syrono_day"), KeyLayoutSerializer.INSTANCE);
        this.nightThemeId = appPrefs.custom("theme__night_theme_id", new ChatPromptEntry("org.syrono.themes", "syrono_pure_night"), KeyLayoutSerializer.INSTANCE);
        // Each enum pref has its own converter instance. Swapping converters between keys would
        // misread stored values.
        this.editorDisplayColorsAs = appPrefs.enumPreference("theme__editor_display_colors_as", DisplayColorsAs.HEX8);
        this.editorDisplayKbdAfterDialogs = appPrefs.enumPreference("theme__editor_display_kbd_after_dialogs", DisplayKbdAfterDialogs.REMEMBER);
        this.editorLevel = appPrefs.enumPreference("theme__editor_level", SnyggLevel.ADVANCED);
        // An empty string is the unset state.
        this.aiFeaturesColorByTheme = AppPrefs.stringPref(appPrefs, "theme__ai_features_color_by_theme", "");
    }

    public final PreferenceData<String> getAiFeaturesColorByTheme() {
        return this.aiFeaturesColorByTheme;
    }

    public final PreferenceData<ChatPromptEntry> getDayThemeId() {
        return this.dayThemeId;
    }

    public final PreferenceData<DisplayColorsAs> getEditorDisplayColorsAs() {
        return this.editorDisplayColorsAs;
    }

    public final PreferenceData<DisplayKbdAfterDialogs> getEditorDisplayKbdAfterDialogs() {
        return this.editorDisplayKbdAfterDialogs;
    }

    public final PreferenceData<SnyggLevel> getEditorLevel() {
        return this.editorLevel;
    }

    public final PreferenceData<ThemeDisplayMode> getMode() {
        return this.mode;
    }

    public final PreferenceData<ChatPromptEntry> getNightThemeId() {
        return this.nightThemeId;
    }

    public final PreferenceData<String> getSelectedTheme() {
        return this.selectedTheme;
    }
}
