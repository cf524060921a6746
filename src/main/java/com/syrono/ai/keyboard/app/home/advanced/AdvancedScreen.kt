package com.syrono.ai.keyboard.app.home.advanced

import android.os.Build
import androidx.compose.runtime.Composable
import app.currency.ForceMode
import app.navigation.ThemeMode
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import dev.patrickgold.jetpref.datastore.ui.ListPreference
import dev.patrickgold.jetpref.datastore.ui.Preference
import dev.patrickgold.jetpref.datastore.ui.PreferenceGroup
import dev.patrickgold.jetpref.datastore.ui.PreferenceLayout
import dev.patrickgold.jetpref.datastore.ui.SwitchPreference
import dev.patrickgold.jetpref.datastore.ui.listPrefEntries

/**
 * Route "settings/advanced": the prefs of AdvancedSettings (settings theme, app icon, incognito mode) and the
 * backup and restore entries, which open "settings/advanced/backup" and "settings/advanced/restore".
 */
@Composable
fun AdvancedScreen() {
    FlorisScreen {
        title = stringRes(R.string.advanced)
        val navController = LocalNavController.current
        content {
            PreferenceLayout(florisPreferenceModel(), scrollable = false) {
                ListPreference(
                    prefs.advanced.settingsTheme,
                    title = stringRes(R.string.pref__advanced__settings_theme__label),
                    listPrefEntries = listPrefEntries {
                        add(ThemeMode.LIGHT, R.string.pref__advanced__settings_theme__light)
                        add(ThemeMode.DARK, R.string.pref__advanced__settings_theme__dark)
                    },
                )
                // Launchers hide no app icon from Android 10 on, so the switch only works below it.
                SwitchPreference(
                    prefs.advanced.showAppIcon,
                    title = stringRes(R.string.pref__advanced__show_app_icon__label),
                    subtitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        stringRes(R.string.pref__advanced__show_app_icon__summary_atleast_q)
                    } else null,
                    enabledIf = { Build.VERSION.SDK_INT < Build.VERSION_CODES.Q },
                )
                ListPreference(
                    prefs.advanced.incognitoMode,
                    title = stringRes(R.string.pref__advanced__incognito_mode__label),
                    listPrefEntries = listPrefEntries {
                        add(ForceMode.FORCE_OFF, stringRes(R.string.enum__incognito_mode__force_off),
                            stringRes(R.string.enum__incognito_mode__force_off__description))
                        add(ForceMode.DYNAMIC_ON_OFF, stringRes(R.string.enum__incognito_mode__dynamic_on_off),
                            stringRes(R.string.enum__incognito_mode__dynamic_on_off__description))
                        add(ForceMode.FORCE_ON, stringRes(R.string.enum__incognito_mode__force_on),
                            stringRes(R.string.enum__incognito_mode__force_on__description))
                    },
                )
                PreferenceGroup(heading = stringRes(R.string.backup_and_restore__title)) {
                    Preference(
                        title = stringRes(R.string.backup_and_restore__back_up__title),
                        subtitle = stringRes(R.string.backup_and_restore__back_up__summary),
                        onClick = { navController.navigate("settings/advanced/backup") },
                    )
                    Preference(
                        title = stringRes(R.string.backup_and_restore__restore__title),
                        subtitle = stringRes(R.string.backup_and_restore__restore__summary),
                        onClick = { navController.navigate("settings/advanced/restore") },
                    )
                }
            }
        }
    }
}
