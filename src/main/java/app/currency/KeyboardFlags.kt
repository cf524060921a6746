package app.currency

import androidx.compose.ui.unit.LayoutDirection
import app.input.ShiftState
import app.keyboard.KeyVariation
import com.syrono.ai.keyboard.ime.ImeUiMode

/**
 * The keyboard's state packed into one ULong: the key layer, shift state, key variation, text direction, the IME
 * UI mode (bits 24..26, read by RawValueDelegate) and single-bit flags such as incognito (1 shl 15)
 * that key visibility and the editor read through [hasFlag].
 */
open class KeyboardFlags(initialValue: ULong) {
    open var rawValue: ULong = initialValue

    fun hasFlag(flag: Long): Boolean = (rawValue and flag.toULong()) != 0uL

    fun setFlag(flag: Long, on: Boolean) {
        rawValue = if (on) rawValue or flag.toULong() else rawValue and flag.toULong().inv()
    }

    private fun getRegion(shift: Int, mask: ULong): Int = ((rawValue shr shift) and mask).toInt()

    private fun setRegion(shift: Int, mask: ULong, value: Int) {
        rawValue = (rawValue and (mask shl shift).inv()) or ((value.toULong() and mask) shl shift)
    }

    var keyboardMode: KeyboardMode
        get() = KeyboardMode.entries.getOrElse(getRegion(0, 0xFuL)) { KeyboardMode.CHARACTERS }
        set(v) = setRegion(0, 0xFuL, v.ordinal)

    var inputShiftState: ShiftState
        get() = ShiftState.entries[getRegion(4, 0x3uL)]
        set(v) = setRegion(4, 0x3uL, v.ordinal)

    var keyVariation: KeyVariation
        get() = KeyVariation.entries.getOrElse(getRegion(8, 0x7uL)) { KeyVariation.NORMAL }
        set(v) = setRegion(8, 0x7uL, v.ordinal)

    var layoutDirection: LayoutDirection
        get() = if (hasFlag(FLAG_RTL)) LayoutDirection.Rtl else LayoutDirection.Ltr
        set(v) = setFlag(FLAG_RTL, v == LayoutDirection.Rtl)

    var imeUiMode: ImeUiMode
        get() = ImeUiMode.values().firstOrNull { it.value == getRegion(24, 0x7uL) } ?: ImeUiMode.TEXT
        set(v) = setRegion(24, 0x7uL, v.value)

    var isSelectionMode: Boolean
        get() = hasFlag(FLAG_SELECTION)
        set(v) = setFlag(FLAG_SELECTION, v)

    var isIncognitoMode: Boolean
        get() = hasFlag(FLAG_INCOGNITO)
        set(v) = setFlag(FLAG_INCOGNITO, v)

    var actionsEditorVisible: Boolean
        get() = hasFlag(FLAG_ACTIONS_EDITOR)
        set(v) = setFlag(FLAG_ACTIONS_EDITOR, v)

    var isEmojiInputActive: Boolean
        get() = hasFlag(FLAG_EMOJI_INPUT)
        set(v) = setFlag(FLAG_EMOJI_INPUT, v)

    var isLanviLiaActive: Boolean
        get() = hasFlag(FLAG_LANVILIA)
        set(v) { setFlag(FLAG_LANVILIA, v); if (!v) imeUiMode = ImeUiMode.TEXT }

    /** A frozen copy of the current flags. */
    fun snapshot(): KeyboardFlags = KeyboardFlags(rawValue)

    override fun equals(other: Any?): Boolean = other is KeyboardFlags && other.rawValue == rawValue

    override fun hashCode(): Int = rawValue.hashCode()

    companion object {
        const val FLAG_RTL: Long = 1L shl 7
        const val FLAG_SELECTION: Long = 1L shl 11
        const val FLAG_INCOGNITO: Long = 1L shl 15
        const val FLAG_ACTIONS_EDITOR: Long = 1L shl 17
        const val FLAG_EMOJI_INPUT: Long = 1L shl 28
        const val FLAG_LANVILIA: Long = 1L shl 29
    }
}
