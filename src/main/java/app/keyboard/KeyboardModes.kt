/*
 * Picks the SmartbarState the utility key actually uses from stored settings, and builds the list
 * of action choices shown in settings.
 */
package app.keyboard

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.R
import dev.patrickgold.jetpref.datastore.ui.ListPreferenceEntry
import dev.patrickgold.jetpref.datastore.ui.listPrefEntries

object KeyboardModes {
    fun resolveChoice(
        keywordDetection: Boolean,
        rawChoice: SmartbarState,
        dsUnlocked: Boolean,
    ): SmartbarState = when {
        // Keyword detection switched off wins over any stored choice.
        !keywordDetection -> SmartbarState.DISABLED
        // Switching language needs dsUnlocked, so without it that choice falls back to emojis. For
        // example, (true, SWITCH_LANGUAGE, false) gives SWITCH_TO_EMOJIS, while
        // DYNAMIC_SWITCH_LANGUAGE_EMOJIS passes through unchanged.
        rawChoice == SmartbarState.SWITCH_LANGUAGE && !dsUnlocked -> SmartbarState.SWITCH_TO_EMOJIS
        else -> rawChoice
    }

    /** The utility key actions the keyboard settings offer (the key itself is switched on and off apart). */
    @Composable
    fun listEntries(): List<ListPreferenceEntry<SmartbarState>> = listPrefEntries {
        add(SmartbarState.SWITCH_LANGUAGE, R.string.enum__utility_key_action__switch_language)
        add(SmartbarState.SWITCH_TO_EMOJIS, R.string.enum__utility_key_action__switch_to_emojis)
        add(SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS, R.string.enum__utility_key_action__dynamic_switch_language_emojis)
    }
}
