/*
 * Shows the theme editor's fine-tune settings in a dialog and defines those settings as three list
 * preferences bound to app prefs. FineTuneDialog wraps
 * ThemeScreenComposables.fineTunePreferences() in a FlorisDialog that closes through the caller's
 * callback. FineTuneDialogContent lists the editor level, the colour notation and whether the
 * keyboard shows after dialogs. Picking an entry writes its preference, and EditThemeScreen
 * observes the level and the colour notation.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.lib.compose.FlorisDialog
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel
import dev.patrickgold.jetpref.datastore.ui.ListPreference
import dev.patrickgold.jetpref.datastore.ui.PreferenceUiScope
import dev.patrickgold.jetpref.datastore.ui.listPrefEntries

/**
 * The dialog holds no state; the caller keeps the open flag and resets it in onDismissRequest.
 */
@Composable
fun FineTuneDialog(
    onDismissRequest: () -> Unit,
) {
    FlorisDialog(onDismissRequest = onDismissRequest) {
        ThemeScreenComposables.fineTunePreferences()
    }
}

/** The fine-tune preferences: editor level, how colours are shown, and the keyboard after dialogs. */
internal val FineTuneDialogContent: @Composable PreferenceUiScope<AppPrefs>.() -> Unit = {
    ListPreference(
        prefs.theme.editorLevel,
        title = stringRes(R.string.settings__theme_editor__fine_tune__level),
        listPrefEntries = listPrefEntries {
            // Each level entry carries a title and a description; EditThemeScreen hides properties
            // whose spec level is above the chosen one.
            add(SnyggLevel.BASIC, stringRes(R.string.enum__snygg_level__basic), stringRes(R.string.enum__snygg_level__basic__description))
            add(SnyggLevel.ADVANCED, stringRes(R.string.enum__snygg_level__advanced), stringRes(R.string.enum__snygg_level__advanced__description))
            add(SnyggLevel.DEVELOPER, stringRes(R.string.enum__snygg_level__developer), stringRes(R.string.enum__snygg_level__developer__description))
        },
    )
    ListPreference(
        prefs.theme.editorDisplayColorsAs,
        title = stringRes(R.string.settings__theme_editor__fine_tune__display_colors_as),
        listPrefEntries = listPrefEntries {
            // Colour entries have a title only, given by resource id, with no description line.
            add(DisplayColorsAs.HEX8, R.string.enum__display_colors_as__hex8)
            add(DisplayColorsAs.RGBA, R.string.enum__display_colors_as__rgba)
        },
    )
    ListPreference(
        prefs.theme.editorDisplayKbdAfterDialogs,
        title = stringRes(R.string.settings__theme_editor__fine_tune__display_kbd_after_dialogs),
        listPrefEntries = listPrefEntries {
            // Three choices for the keyboard after a dialog closes, each with a description.
            add(DisplayKbdAfterDialogs.ALWAYS, stringRes(R.string.enum__display_kbd_after_dialogs__always), stringRes(R.string.enum__display_kbd_after_dialogs__always__description))
            add(DisplayKbdAfterDialogs.NEVER, stringRes(R.string.enum__display_kbd_after_dialogs__never), stringRes(R.string.enum__display_kbd_after_dialogs__never__description))
            add(DisplayKbdAfterDialogs.REMEMBER, stringRes(R.string.enum__display_kbd_after_dialogs__remember), stringRes(R.string.enum__display_kbd_after_dialogs__remember__description))
        },
    )
}
