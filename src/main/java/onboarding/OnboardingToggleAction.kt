package onboarding

import androidx.compose.foundation.lazy.LazyListScope
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.app.home.typing.TypingSettingsItem
import app.keyboard.textkey.KeyEntry
import app.navigation.AppPrefs
import app.prefs.PrefsDelegate
import com.syrono.ai.keyboard.ime.onehanded.OneHandedMode

/**
 * Onboarding callbacks that share one class; [callId] selects the action.
 */
class OnboardingToggleAction(
    val prefs: PrefsDelegate,
    val callId: Int,
) : Function1<Any?, Any?> {

    private val appPrefs: AppPrefs
        get() {
            val p by prefs
            return p
        }

    /**
     * Dispatches on callId. Each branch casts the argument to the type it expects, so a null or
     * differently typed argument throws. Branches 0 to 5 return Unit; the default branch returns a
     * Boolean.
     */
    override fun invoke(p0: Any?): Any? {
        when (callId) {

            0 -> {
                val enabled = p0 as Boolean
                appPrefs.suggestion.autoCorrection.set(enabled)
                AnalyticsFacade.logEvent("change_config_auto_correction", mapOf(
                    "enabled" to enabled,
                    "source" to "onboarding",
                ))
                return Unit
            }

            1 -> {
                val enabled = p0 as Boolean
                appPrefs.keyboard.numberRow.set(enabled)
                AnalyticsFacade.logEvent("change_config_number_row", mapOf(
                    "enabled" to enabled,
                    "source" to "onboarding",
                ))
                return Unit
            }

            2 -> {
                val enabled = p0 as Boolean
                // Turning the floating keyboard on also switches one-handed mode and the split
                // keyboard off. Turning it off changes only that field and keeps the rest.
                val keyboard = appPrefs.keyboard
                keyboard.floatingKeyboardEnabled.set(enabled)
                if (enabled) {
                    keyboard.oneHandedMode.set(OneHandedMode.OFF)
                    keyboard.splitKeyboardEnabled.set(false)
                }
                return Unit
            }

            3 -> {
                val panelMode = p0 as OneHandedMode
                val keyboard = appPrefs.keyboard
                // Any mode other than OFF likewise switches the floating and the split keyboard
                // off. OFF clears only the one-handed mode.
                keyboard.oneHandedMode.set(panelMode)
                if (panelMode != OneHandedMode.OFF) {
                    keyboard.floatingKeyboardEnabled.set(false)
                    keyboard.splitKeyboardEnabled.set(false)
                }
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
                appPrefs.keyboard.borderLessEnabled.set(enabled)
                return Unit
            }

            5 -> {
                val lazyListScope = p0 as LazyListScope
                // Two rows, added in this order.
                lazyListScope.item { TypingSettingsItem(prefs, 10)(this) }
                lazyListScope.item { TypingSettingsItem(prefs, 12)(this) }
                return Unit
            }

            else -> {
                // Used as a keep/drop predicate. Keys that are not KeyEntry are always kept.
                val key = p0
                var keep = true
                if (key is KeyEntry) {
                    val code = key.data.code
                    // A -902 key still counts when it resolves to further keys
                    val hasMoreKeys = code == -902 &&
                        key.popups.keys().isNotEmpty()
                    // A key is dropped when its code is 32 or below, -902 or 12288, unless it is a
                    // -902 with more keys.
                    if ((code <= 32 || code == -902 || code == 12288) && !hasMoreKeys) {
                        keep = false
                    }
                }
                return keep
            }
        }
    }
}
