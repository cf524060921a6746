package app.navigation;

import Ia.b_2;

import app.extension.ChatPromptEntry;
import app.extension.KeyLayoutSerializer;
import app.facebook.FacebookMeGraphHandler;
import app.theme2.ColorFormat;
import app.theme2.ShowPolicy;
import app.theme3.ThemeDisplayMode;

import style.rules.EditorLevel;

import xb.p_2;

/**
 * Theme preferences. By default the selected theme and the night theme id name the same theme, in
 * always-night mode.
 */
public final class ThemePrefs {
    final AppPrefs appPrefs;
    private final p_2 selectedTheme;
    private final p_2 mode;
    private final p_2 dayThemeId;
    private final p_2 nightThemeId;
    private final p_2 editorDisplayColorsAs;
    private final p_2 editorDisplayKbdAfterDialogs;
    private final p_2 editorLevel;
    private final p_2 aiFeaturesColorByTheme;

    public ThemePrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // This default must match the theme name in the nightThemeId default. Otherwise a fresh
        // install starts on a theme other than the one mode selects.
        this.selectedTheme = AppPrefs.stringPref(appPrefs, "theme__selected_theme", "syrono_pure_night");
        this.mode = appPrefs.converterPref("theme__mode", ThemeDisplayMode.ALWAYS_NIGHT, new b_2(15));
        // Theme ids are a package and name pair persisted by KeyLayoutSerializer. The day and
        // night defaults differ only in the name.
        this.dayThemeId = appPrefs.converterPref("theme__day_theme_id", new ChatPromptEntry("org.syrono.themes", "syrono_day"), KeyLayoutSerializer.INSTANCE);
        this.nightThemeId = appPrefs.converterPref("theme__night_theme_id", new ChatPromptEntry("org.syrono.themes", "syrono_pure_night"), KeyLayoutSerializer.INSTANCE);
        // Each enum pref has its own converter instance. Swapping converters between keys would
        // misread stored values.
        this.editorDisplayColorsAs = appPrefs.converterPref("theme__editor_display_colors_as", ColorFormat.HEX8, new FacebookMeGraphHandler(16));
        this.editorDisplayKbdAfterDialogs = appPrefs.converterPref("theme__editor_display_kbd_after_dialogs", ShowPolicy.REMEMBER, new b_2(16));
        this.editorLevel = appPrefs.converterPref("theme__editor_level", EditorLevel.ADVANCED, new FacebookMeGraphHandler(17));
        // An empty string is the unset state.
        this.aiFeaturesColorByTheme = AppPrefs.stringPref(appPrefs, "theme__ai_features_color_by_theme", "");
    }

    public final p_2 getAiFeaturesColorByTheme() {
        return this.aiFeaturesColorByTheme;
    }

    public final p_2 getDayThemeId() {
        return this.dayThemeId;
    }

    public final p_2 getEditorDisplayColorsAs() {
        return this.editorDisplayColorsAs;
    }

    public final p_2 getEditorDisplayKbdAfterDialogs() {
        return this.editorDisplayKbdAfterDialogs;
    }

    public final p_2 getEditorLevel() {
        return this.editorLevel;
    }

    public final p_2 getMode() {
        return this.mode;
    }

    public final p_2 getNightThemeId() {
        return this.nightThemeId;
    }

    public final p_2 getSelectedTheme() {
        return this.selectedTheme;
    }
}
