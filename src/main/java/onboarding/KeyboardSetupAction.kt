/*
 * Packs the state of the onboarding keyboard personalise screen, or of one settings row, into a
 * no-argument click callback whose behaviour is chosen by variant. The first constructor fixes
 * variant 0 and takes contexts and Compose states. The second keeps the given variant and stores
 * settings types in the same loosely typed fields. Each branch casts those fields back to the
 * types it expects, so the objects passed in must match the variant. States are read only when
 * clicked, so logging sees their values at that moment.
 */
package onboarding

import A0.v_2
import V0.W0
import app.analytics2.AnalyticsFacade
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R
import app.lazyServerAnalytics
import locale.LanguageSelection
import prefs.OnBoardingPreference
import routing.fillRoute
import settings.SettingsEntry
import settings.SettingsItem
import settings.SettingsScreenState
import settings.onSettingsEntryClick
import settings.onSettingsItemClick
import wb.a_2
import java.util.Locale

/**
 * Click actions chosen by [variant]: 0 finishes the onboarding keyboard settings step,
 * 1 and 2 open a settings item and then clear [numberRow].
 */
class KeyboardSetupAction : () -> Unit {
    /**
     * Selects the branch in invoke: 0 for the onboarding finish, 1 for a settings item click, and
     * any other value for a settings entry click.
     */
    val variant: Int
    val host: NavController
    /**
     * Cast to Context in variant 0, to SettingsItem in variant 1 and to SettingsEntry otherwise;
     * an object of another type makes invoke throw ClassCastException.
     */
    val permissionsListener: Any
    val fontHelper: Any
    val autoCorrection: MutableState<Any?>
    val numberRow: MutableState<Any?>
    val initialState: Any
    val resumed: Boolean
    val navigatorLazy: Lazy<*>
    val languageSelection: Any
    val languages: Any

    constructor(
        host: NavController,
        permissionsListener: Context,
        fontHelper: Context,
        autoCorrection: MutableState<Any?>,
        numberRow: MutableState<Any?>,
        initialState: MutableState<Any?>,
        resumed: Boolean,
        navigatorLazy: Lazy<*>,
        languageSelection: MutableState<Any?>,
        languages: MutableState<Any?>
    ) {
        // Objects built here always take the onboarding branch, and their fields hold the types
        // that branch casts to.
        this.variant = 0
        this.host = host
        this.permissionsListener = permissionsListener
        this.fontHelper = fontHelper
        this.autoCorrection = autoCorrection
        this.numberRow = numberRow
        this.initialState = initialState
        this.resumed = resumed
        this.navigatorLazy = navigatorLazy
        this.languageSelection = languageSelection
        this.languages = languages
    }

    constructor(
        permissionsListener: SettingsEntry,
        host: NavController,
        fontHelper: SettingsScreenState,
        resumed: Boolean,
        autoCorrection: MutableState<Any?>,
        initialState: W0,
        languageSelection: v_2,
        navigatorLazy: Lazy<*>,
        languages: a_2,
        numberRow: MutableState<Any?>,
        variant: Int
    ) {
        this.variant = variant
        this.permissionsListener = permissionsListener
        this.host = host
        this.fontHelper = fontHelper
        this.resumed = resumed
        this.autoCorrection = autoCorrection
        this.initialState = initialState
        this.languageSelection = languageSelection
        this.navigatorLazy = navigatorLazy
        this.languages = languages
        this.numberRow = numberRow
    }

    override fun invoke() {
        when (variant) {
            0 -> {
                val navController = host
                // Only acts while the keyboard settings screen is current, so a click from any
                // other destination neither navigates nor logs.
                if (navController.currentDestination?.route == "onBoardingKeyboardSettingsScreen") {
                    // Uses the JVM default locale: a default of en_US goes to the survey, while
                    // de_DE marks setup finished and goes to the success screen.
                    if (Locale.getDefault().language.equals("en", ignoreCase = true)) {
                        navController.navigate("survey")
                    } else {
                        (navigatorLazy.value as OnBoardingPreference).markSetupFinished()
                        // Encoded because the text becomes a route path segment, where a slash or
                        // space in the translation would break route matching.
                        val message = Uri.encode((permissionsListener as Context).getString(R.string.you_re_all_set))
                        // NavigationAction variant 0 pops inclusively up to the graph root, so
                        // back cannot return to onboarding from the success screen.
                        navController.navigate(
                            fillRoute("setupSuccess/{message}", "message" to message),
                            NavigationAction(navController, 0)
                        )
                    }
                    lazyServerAnalytics(fontHelper as Context).value.logEvent("completed_onboarding_personalise_keyboard")
                    // Language is the main language code joined with '_', and language_count is
                    // the list size, for example 0 when none were picked.
                    AnalyticsFacade.logEvent(
                        "completed_personalise",
                        mapOf(
                            "auto_correction" to autoCorrection.value,
                            "number_row" to numberRow.value,
                            "language" to ((languageSelection as MutableState<*>).value as LanguageSelection)
                                .mainLanguage().toCode('_'),
                            "main_language_source" to (initialState as MutableState<*>).value,
                            "language_count" to ((languages as MutableState<*>).value as List<*>).size,
                            "resumed" to resumed,
                            "source" to "onboarding"
                        )
                    )
                }
            }
            1 -> {
                // Each field is cast back to the type the second constructor received, and
                // numberRow is cleared only after the handler returns.
                onSettingsItemClick(
                    host,
                    fontHelper as SettingsScreenState,
                    resumed,
                    autoCorrection,
                    initialState as W0,
                    languageSelection as v_2,
                    navigatorLazy,
                    languages as a_2,
                    permissionsListener as SettingsItem
                )
                numberRow.value = null
            }
            else -> {
                // Same as variant 1, but uses the entry handler and a SettingsEntry cast.
                onSettingsEntryClick(
                    host,
                    fontHelper as SettingsScreenState,
                    resumed,
                    autoCorrection,
                    initialState as W0,
                    languageSelection as v_2,
                    navigatorLazy,
                    languages as a_2,
                    permissionsListener as SettingsEntry
                )
                numberRow.value = null
            }
        }
    }
}
