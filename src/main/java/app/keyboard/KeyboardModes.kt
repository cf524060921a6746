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
        rawChoice: AutoCorrectTrigger,
        dsUnlocked: Boolean,
    ): AutoCorrectTrigger = when {
        !keywordDetection -> AutoCorrectTrigger.DISABLED
        rawChoice == AutoCorrectTrigger.SWITCH_LANGUAGE && !dsUnlocked -> AutoCorrectTrigger.SWITCH_TO_EMOJIS
        else -> rawChoice
    }

    fun getModes(composer: Composer): List<*> {
        return OptionLists.resolve(KeyboardModeOptions.all(), composer)
    }
}
