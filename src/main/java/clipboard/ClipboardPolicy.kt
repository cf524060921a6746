package clipboard

import android.view.inputmethod.EditorInfo
import editor.EditorInfoWrapper
import editor.InputVariation
import editor.WordBreakUtils

/** Which fields may have their text copied, and which copies may go into the clipboard history. */
object ClipboardPolicy {
    /** Hidden password text is never copied out of its field. */
    fun isCopyBlocked(inputType: Int): Boolean =
        WordBreakUtils.isPasswordInputType(inputType) &&
            WordBreakUtils.inputVariationOf(inputType) != InputVariation.VISIBLE_PASSWORD

    /** Text from incognito typing, password fields or fields asking for no personalised learning stays out of the history. */
    fun allowsHistory(info: EditorInfoWrapper, incognito: Boolean): Boolean =
        !incognito && !WordBreakUtils.isPasswordInputType(info.inputType) &&
            info.imeOptions and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING == 0
}
