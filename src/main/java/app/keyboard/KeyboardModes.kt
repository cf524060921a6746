package app.keyboard

import androidx.compose.runtime.Composer
import app.options.OptionLists

object KeyboardModes {
    /**
     * Detection off always wins; SWITCH_LANGUAGE without dsUnlocked becomes SWITCH_TO_EMOJIS;
     * other choices pass through.
     */
    fun resolveChoice(
        keywordDetection: Boolean,
        rawChoice: SmartbarState,
        dsUnlocked: Boolean,
    ): SmartbarState = when {
        !keywordDetection -> SmartbarState.DISABLED
        rawChoice == SmartbarState.SWITCH_LANGUAGE && !dsUnlocked -> SmartbarState.SWITCH_TO_EMOJIS
        else -> rawChoice
    }

    fun getModes(composer: Composer): List<*> {
        return OptionLists.resolve(KeyboardModeOptions.all(), composer)
    }
}
