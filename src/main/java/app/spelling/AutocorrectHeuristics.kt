package app.spelling

import android.text.InputType
import editor.WordBreakUtils

/** Input checks the correction features share. */
object AutocorrectHeuristics {

    /**
     * Whether a field may be corrected at all: not while the keyboard is incognito ([incognito],
     * the keyboard state's 32768 flag the callers pass), not in password fields, and not when the
     * field asks for no suggestions. [imeOptions] is not consulted.
     */
    @JvmStatic
    fun isEligibleInput(inputType: Int, incognito: Boolean, imeOptions: Int): Boolean =
        !incognito &&
            !WordBreakUtils.isPasswordInputType(inputType) &&
            (inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0
}
