package app.navstate

import app.keyboard.ShiftState
import app.nav.BackStackEntry
import app.pointers.LanguageTagCompanion
import editor.CapsMode
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Kind 0 handles a popped back stack entry; any other kind capitalizes a word
 * according to the shift state and the caps modes around the cursor.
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
            0 -> {
                // In kind 0 the fields are used by position, not by name: both refs are set true,
                // and then the entry is popped with capsEnabled as the flag and locale as the
                // saved-state deque.
                val entry = value as BackStackEntry
                (shiftState as Ref.BooleanRef).element = true
                (capsModeBehindSpace as Ref.BooleanRef).element = true
                val savedStates = locale as ArrayDeque<Any?>
                (stateKeys as BackStackController).popEntry(entry, capsEnabled, savedStates)
                return Unit
            }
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
                            toRet = text.uppercase(localeChecked.toLocale())
                        } else if (localeChecked.toLocale().language == "nl"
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
                                text[0].titlecase(localeChecked.toLocale())
                            } else text[0].toString()) + text.substring(1)
                        }
                    }
                }

                return toRet
            }
        }
    }
}
