/*
 * Click handler that closes part of the voice layout in one of three ways. Variant 0 resets the
 * start flag and returns the keyboard to text mode. Variant 1 resets the flag, sets the guided
 * tutorial preference to true and tracks a daily-limit banner close. Any other variant records the
 * banner held in the state as shown, then clears that state.
 */
package com.syrono.ai.keyboard.ime.voice_input

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.usecases.AppInfoBanner
import com.syrono.ai.keyboard.usecases.TutorialManager
import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData

// Variant 0 holds the keyboard manager in the lazy value, the other variants hold the tutorial manager.
class VoiceInputLayoutLambda12(
    val `$onStartVoiceInput$delegate`: MutableState<Any?>,
    val `$keyboardManager$delegate`: Lazy<*>,
    val `$switching_field`: Int,
) : () -> Unit {

    override fun invoke() {
        // Any value other than 0 or 1 picks the last branch. There the state must hold an
        // AppInfoBanner and the lazy value a TutorialManager, or the casts throw
        // ClassCastException.
        when (`$switching_field`) {
            0 -> {
                `$onStartVoiceInput$delegate`.value = false
                (`$keyboardManager$delegate`.value as KeyboardManager).activeState.imeUiMode = ImeUiMode.TEXT
            }

            1 -> {
                `$onStartVoiceInput$delegate`.value = false
                ((`$keyboardManager$delegate`.value as TutorialManager).prefs.guidedTutorial.mappers as BooleanPreferenceData)
                    .set(true, true)

                val analyticsProvider = Analytics.analyticsProvider
                Analytics.track("clicked_close_button_daily_limit_banner", null)
            }

            else -> {
                (`$keyboardManager$delegate`.value as TutorialManager)
                    .setShownAppInfoBanner(`$onStartVoiceInput$delegate`.value as AppInfoBanner)
                // Cleared only after setShownAppInfoBanner, because the cast above reads the
                // banner from this same state.
                `$onStartVoiceInput$delegate`.value = null
            }
        }
    }
}
