package onboarding

import androidx.compose.foundation.lazy.LazyListScope
import app.analytics2.AnalyticsFacade
import app.autocorrect.ui.TypingSettingsItem
import app.backup.PrefsDelegate
import app.currency.KeyboardKey
import app.currency.OnBoardingPreference
import app.keyboard.animation.keyboardSettingsPrefs
import app.keyboard.panel.PanelMode
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.keyHintPrefs
import app.settings.defaults.KeyCodeDefaults
import app.theme2.themePrefs

/**
 * Onboarding callbacks that share one class; [callId] selects the action.
 */
class OnboardingToggleAction(
    val prefs: PrefsDelegate,
    val callId: Int,
) : Function1<Any?, Any?> {

    /**
     * Dispatches on callId. Each branch casts the argument to the type it expects, so a null or
     * differently typed argument throws. Branches 0 to 5 return Unit; the default branch returns a
     * Boolean.
     */
    override fun invoke(p0: Any?): Any? {
        when (callId) {

            0 -> {
                val enabled = p0 as Boolean
                onboardingPrefs(prefs).typing().autoCorrection().set(enabled, true)
                AnalyticsFacade.logEvent("change_config_auto_correction", mapOf(
                    "enabled" to enabled,
                    "source" to "onboarding",
                ))
                return Unit
            }

            1 -> {
                val enabled = p0 as Boolean
                onboardingPrefs(prefs).keyboard().numberRow().set(enabled, true)
                AnalyticsFacade.logEvent("change_config_number_row", mapOf(
                    "enabled" to enabled,
                    "source" to "onboarding",
                ))
                return Unit
            }

            2 -> {
                val enabled = p0 as Boolean
                // Turning the number row on replaces the whole preference and switches the symbols
                // panel and entry panel off. Turning it off changes only that field and keeps the
                // rest.
                val onBp = OnBoardingPreference.from(keyboardSettingsPrefs(prefs).keyboard())
                val onBp2 = if (enabled) OnBoardingPreference(numberRowExpanded = true, symbolsPanelMode = PanelMode.OFF, isEntryPanelEnabled = false)
                else onBp.copy(numberRowExpanded = false)
                onBp2.save(keyboardSettingsPrefs(prefs).keyboard())
                return Unit
            }

            3 -> {
                val panelMode = p0 as PanelMode
                val onBp = OnBoardingPreference.from(keyboardSettingsPrefs(prefs).keyboard())
                // Any mode other than OFF likewise resets the number row and the entry panel. OFF
                // clears only the panel mode.
                val onBp2 = if (panelMode != PanelMode.OFF) OnBoardingPreference(numberRowExpanded = false, symbolsPanelMode = panelMode, isEntryPanelEnabled = false)
                else onBp.copy(symbolsPanelMode = PanelMode.OFF)
                onBp2.save(keyboardSettingsPrefs(prefs).keyboard())
                return Unit
            }

            4 -> {
                val enabled = p0 as Boolean
                AnalyticsFacade.logEvent("theme_layout_settings_submitted", mapOf(
                    "theme_borderless" to enabled.toString(),
                    "type" to "theme_borderless",
                ))
                // The event is logged before the preference is written, the reverse of branches 0
                // and 1.
                themePrefs(prefs).keyboard().borderless().set(enabled, true)
                return Unit
            }

            5 -> {
                val lazyListScope = p0 as LazyListScope
                // Two rows, added in this order.
                lazyListScope.item(content = TypingSettingsItem(prefs, 8))
                lazyListScope.item(content = TypingSettingsItem(prefs, 9))
                return Unit
            }

            else -> {
                // Used as a keep/drop predicate. Keys that are not KeyEntry are always kept.
                val key = p0 as KeyboardKey
                var keep = true
                if (key is KeyEntry) {
                    val code = key.keyInfo().code()
                    // A -902 key still counts when it resolves to further keys
                    val hasMoreKeys = code == -902 &&
                        key.moreKeys().resolve(keyHintPrefs(prefs).keyboard().moreKeysConfig()).isNotEmpty()
                    // A key is dropped when its code is 32 or below, -902 or 12288, unless it is a
                    // -902 with more keys or is listed in the extra codes.
                    if ((code <= 32 || code == -902 || code == 12288) && !hasMoreKeys &&
                        !KeyCodeDefaults.extraCodes().contains(code)
                    ) {
                        keep = false
                    }
                }
                return keep
            }
        }
    }
}
