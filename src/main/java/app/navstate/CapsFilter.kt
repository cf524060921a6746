package app.navstate

import app.input.ShiftState
import app.pointers.LanguageTagCompanion
import editor.CapsMode
import java.io.Serializable

/**
 * Kind 0 handles a popped back stack entry; any other kind capitalizes a word
 * according to the shift state and the caps modes around the cursor.
 * (Kind 0, a copy of the navigation library's pop, is in CapsFilterLeftovers.kt, out of the build.)
 */
class CapsFilter(
    val shiftState: Serializable,
    val capsModeBehindSpace: Serializable,
    val stateKeys: Any?,
    val capsEnabled: Boolean,
    val locale: Any?,
    val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            else -> {
                val text = value as String
                var toRet = text

                val shift = shiftState as ShiftState
                val capsModeBeforeSpace = capsModeBehindSpace as CapsMode
                val capsModeAtCursor = stateKeys as CapsMode
                val localeChecked = locale as LanguageTagCompanion

                if (capsEnabled
                    && (localeChecked.usesCapitalization())) {
                    // Text is capitalized only when unshifted, with no caps mode at the cursor and
                    // some caps mode before the space. Otherwise it is returned unchanged.
                    if (shift == ShiftState.UNSHIFTED
                        && capsModeAtCursor == CapsMode.NONE
                        && capsModeBeforeSpace != CapsMode.NONE) {
                        if (capsModeBeforeSpace == CapsMode.ALL) {
                            toRet = text.uppercase(localeChecked.locale)
                        } else if (localeChecked.locale.language == "nl"
                            && text.length >= 2
                            && text[0] == 'i'
                            && text[1] == 'j'
                        ) {
                            // Dutch "ij" is capitalized as the pair "IJ".
                            toRet = "IJ" + text.substring(2)
                        } else if (text.isNotEmpty()) {
                            // Only the first character is title-cased, so "hello" becomes "Hello".
                            // Empty text is returned as it is.
                            toRet = (if (text[0].isLowerCase()) {
                                text[0].titlecase(localeChecked.locale)
                            } else text[0].toString()) + text.substring(1)
                        }
                    }
                }

                return toRet
            }
        }
    }
}
