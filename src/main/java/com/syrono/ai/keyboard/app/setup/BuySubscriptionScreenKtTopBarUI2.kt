/*
 * Composes one of several small UI pieces for setup, home, advanced-settings and tone screens,
 * picked by the `classId` given at construction. Callers construct the class once with a
 * `NavHostController` and an id, then call it like a function through `invoke`. `invoke` routes to
 * one private or public composable, and each of those builds a button, card, floating button or
 * preference rows whose click handlers navigate through the shared `navController`. Ids 4 and 5
 * need the `scope` argument to be a `PreferenceUiScope<AppPrefs>`, while every other id ignores
 * `scope`.
 */
package com.syrono.ai.keyboard.app.setup

import android.os.Build
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.BuildConfig
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppLanguage
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.ThemeMode
import com.syrono.ai.keyboard.app.home.ai_settings.FloatingActionButton
import com.syrono.ai.keyboard.ime.keyboard.IncognitoMode
import com.syrono.ai.keyboard.ime.keyboard.listEntries
import com.syrono.ai.keyboard.lib.compose.stringRes
import dev.patrickgold.jetpref.datastore.ui.ListPreference
import dev.patrickgold.jetpref.datastore.ui.Preference
import dev.patrickgold.jetpref.datastore.ui.PreferenceGroup
import dev.patrickgold.jetpref.datastore.ui.PreferenceUiScope
import dev.patrickgold.jetpref.datastore.ui.SwitchPreference
import dev.patrickgold.jetpref.datastore.ui.listPrefEntries

// Shared holder for several screen contents; classId selects which content is composed.
class BuySubscriptionScreenKtTopBarUI2(private val navController: NavHostController, private val classId: Int) {

    /**
     * Fallback content for ids outside 0 to 7: a sign-up labelled button with 8 dp top padding
     * only, which navigates to `Routes.SIGN_IN`.
     */
    @Composable
    fun invokeauthScreen0Ui(
        ) {
            CtButton(
                text = stringResource(R.string.sign_up),
                onClick = {
                    navController.navigate(Routes.SIGN_IN){
                        // With `launchSingleTop`, tapping while `SIGN_IN` is already the top
                        // destination does not push a second copy onto the back stack.
                        launchSingleTop = true
                    }
                },
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        end = 0.dp,
                        top = 8.dp,
                        bottom = 0.dp
                    ),
                fontSize = 16,
            )

        }
    /**
     * Home card for AI customisation, opening `Routes.Settings.ChatGPT`. It is the only card here
     * that passes the extra positional `0.85f` argument. The `testTag` values let UI tests find
     * each card.
     */
    @Composable
    fun invokehomeScreenUi(
        ) {
            HomeItemCard(
                icon = R.drawable.ic_chatgpt_black,
                title = stringRes(R.string.customise_ai),
                text = stringResource(R.string.personalize_your_ai_experience),
                0.85f,
                testTag = "home_item_customize_ai"
            ) { navController.navigate(Routes.Settings.ChatGPT) }

        }
    /**
     * Home card that opens `Routes.Settings.Guides`. It mixes `stringResource` and `stringRes` for
     * its title and text.
     */
    @Composable
    fun invokehomeScreenGuidesUi(
        ) {
            HomeItemCard(
                icon = R.drawable.ic_guides_outline,
                title = stringResource(R.string.guides),
                text = stringResource(R.string.learn_how_to_use_syrono),
                testTag = "home_item_guides"
            ) { navController.navigate(Routes.Settings.Guides) }

        }
    /**
     * Home card that opens `Routes.Feedback`.
     */
    @Composable
    fun invokehomeScreenFeedbackUi(
        ) {
            HomeItemCard(
                icon = R.drawable.ic_feedback_outline,
                title = stringRes(R.string.submit_feedback),
                text = stringRes(R.string.submit_feedback_summary),
                testTag = "home_item_feedback"
            ) { navController.navigate(Routes.Feedback) }

        }
    /**
     * Two backup and restore rows that navigate to `Routes.Settings.Backup` and
     * `Routes.Settings.Restore`. The `PreferenceUiScope` receiver is needed to call `Preference`.
     * These rows are reached both directly from `invoke` (id 4) and under the group heading inside
     * `invokeadvancedScreenUi`.
     */
    @Composable
    private fun PreferenceUiScope<AppPrefs>.invokeadvancedScreensettings_backup_restore_categoryPrefs(
        ) {
            Preference(
                icon = R.drawable.ic_archive,
                title = stringRes(R.string.backup_and_restore__back_up__title),
                subtitle = stringRes(R.string.backup_and_restore__back_up__summary)
            ) { navController.navigate(Routes.Settings.Backup) }
            Preference(
                icon = R.drawable.ic_settings_backup_restore,
                title = stringRes(R.string.backup_and_restore__restore__title),
                subtitle = stringRes(R.string.backup_and_restore__restore__summary)
            ) { navController.navigate(Routes.Settings.Restore) }

        }
    /**
     * Advanced-settings rows, bound in order to `interceptors`, `mappers`, `keyers` and
     * `fetcherFactories` of `prefs.advanced`, followed by the backup group.
     */
    @Composable
    fun PreferenceUiScope<AppPrefs>.invokeadvancedScreenUi(
        ) {
            ListPreference(
                pref = prefs.advanced.interceptors,
                icon = R.drawable.ic_palette,
                title = stringRes(R.string.pref__advanced__settings_theme__label),
                listPrefEntries = listPrefEntries {
                    // Entries are listed in this order: system, day, night.
                    add(ThemeMode.SYSTEM, R.string.pref__advanced__settings_theme__entry_system)
                    add(ThemeMode.MANUAL_DAY, R.string.pref__advanced__settings_theme__entry_day)
                    add(ThemeMode.MANUAL_NIGHT, R.string.pref__advanced__settings_theme__entry_night)
                }
            )
            ListPreference(
                pref = prefs.advanced.mappers,
                icon = R.drawable.ic_language,
                title = stringRes(R.string.pref__advanced__settings_language__label),
                listPrefEntries = listPrefEntries {
                    // The system-default entry comes first, then one entry per
                    // `BuildConfig.SUPPORTED_LOCALES` item. Underscores become hyphens in each
                    // tag, so a value such as "pt_BR" is stored as "pt-BR".
                    add(AppLanguage.SYSTEM_DEFAULT, AppLanguage.SYSTEM_INTERNAL)
                    for (locale in BuildConfig.SUPPORTED_LOCALES) {
                        add(AppLanguage(localeTag = locale.replace('_', '-')))
                    }
                }
            )
            // On Android Q and newer, `enabledIf` is false, so the switch is disabled and shows
            // the Q-specific summary. Below Q it stays editable and has no subtitle.
            SwitchPreference(
                pref = prefs.advanced.keyers,
                icon = R.drawable.ic_preview,
                title = stringRes(R.string.pref__advanced__show_app_icon__label),
                subtitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    stringRes(R.string.pref__advanced__show_app_icon__summary_atleast_q)
                } else {
                    null
                },
                enabledIf = { Build.VERSION.SDK_INT < Build.VERSION_CODES.Q },
            )
            // The incognito choices come from `IncognitoMode.listEntries()` instead of an inline
            // list.
            ListPreference(
                pref = prefs.advanced.fetcherFactories,
                icon = R.drawable.ic_incognito,
                title = stringRes(R.string.pref__advanced__incognito_mode__label),
                listPrefEntries = IncognitoMode.listEntries()
            )
            // Reuses the same backup and restore rows that id 4 composes alone, here placed under
            // a heading.
            PreferenceGroup(heading = stringRes(R.string.backup_and_restore__title)) {
                invokeadvancedScreensettings_backup_restore_categoryPrefs()
            }

        }
    /**
     * Floating button that opens `Routes.Settings.AddCustomTone`.
     */
    @Composable
    fun invokecustomTonesScreenFab2(
        ) {
            FloatingActionButton(
                text = stringRes(R.string.create_custom_fix_grammar),
                contentDescription = "",
                onClick = {
                    navController.navigate(Routes.Settings.AddCustomTone)
                },
            )

        }
    /**
     * Uses the same label string as the custom-tones button, but navigates to
     * `Routes.Settings.AddCustomPromptTone`.
     */
    @Composable
    fun invokefixGrammarScreenFab2(
        ) {
            FloatingActionButton(
                text = stringRes(R.string.create_custom_fix_grammar),
                contentDescription = "",
                onClick = {
                    navController.navigate(Routes.Settings.AddCustomPromptTone)
                },
            )

        }

    /**
     * `scope` is typed `Any` so one entry point serves both plain and preference content. The
     * casts for ids 4 and 5 check only the raw type at runtime and throw `ClassCastException` if
     * `scope` is not a `PreferenceUiScope`.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
	when(classId){
		0 -> {
			// Back arrow: pops the top destination off the navigation back stack.
			IconButton(onClick = { navController.popBackStack() }){
        		Icon(Icons.Default.ArrowBack, contentDescription = "")
        	}
		}
		1 -> {
			invokehomeScreenUi()
		}
		2 -> {
			invokehomeScreenGuidesUi()
		}
		3 -> {
			invokehomeScreenFeedbackUi()
		}
		4 -> {
			(scope as PreferenceUiScope<AppPrefs>).invokeadvancedScreensettings_backup_restore_categoryPrefs()
		}
		5 -> {
			(scope as PreferenceUiScope<AppPrefs>).invokeadvancedScreenUi()
		}
		6 -> {
			invokecustomTonesScreenFab2()
		}
		7 -> {
			invokefixGrammarScreenFab2()
		}
		else -> {
			// Any id not matched above, including negative ones, shows the sign-up button.
			invokeauthScreen0Ui()
		}
	}
}
}
