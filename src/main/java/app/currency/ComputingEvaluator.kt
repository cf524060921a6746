package app.currency

import android.content.Context
import app.subtype.LocaleSource
import app.subtype.Subtype
import editor.EditorInfoWrapper

/**
 * What a key is computed against: the active keyboard, the editor, the keyboard flags and the
 * subtype. Key data asks it whether a key is shown and usable and what a slot key (e.g. a
 * currency slot) stands for.
 */
interface ComputingEvaluator {
    val keyboard: KeyboardProvider
    val editorInfo: EditorInfoWrapper
    val state: KeyboardFlags
    val subtype: Subtype

    fun context(): Context?

    /** In which language the language names (e.g. on the space bar) are written. */
    fun localeSource(): LocaleSource

    /** Whether the key can be pressed now. */
    fun isAvailable(data: CharacterKey): Boolean

    /** Whether the key is shown at all. */
    fun isVisible(data: CharacterKey): Boolean

    /** Whether the key is a slot that stands for another key (see [resolveKey]). */
    fun isReservedKey(data: CharacterKey): Boolean

    /** The key a slot key stands for, or null when there is none. */
    fun resolveKey(data: CharacterKey): CharacterKey?
}
