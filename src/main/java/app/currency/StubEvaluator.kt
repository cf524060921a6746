/*
 * Answers every ComputingEvaluator query with fixed values: every key is available and visible,
 * and none is reserved. resolveKey and context give null, and the keyboard, editor info, flags and
 * subtype are constants created once.
 */
package app.currency

import android.content.Context
import app.keyboard.textkey.KeyboardState
import app.subtype.LocaleSource
import app.subtype.Subtype
import editor.EditorInfoWrapper

internal object StubEvaluator : ComputingEvaluator {
    override val keyboard: KeyboardProvider
        get() = stableKeyboardState

    override val editorInfo: EditorInfoWrapper
        get() = stableEditorInfo

    override val state: KeyboardFlags
        get() = stableKeyboardViewState

    override val subtype: Subtype
        get() = stableSubtype

    override fun isAvailable(data: CharacterKey): Boolean = true

    override fun isVisible(data: CharacterKey): Boolean = true

    override fun localeSource(): LocaleSource {
        return LocaleSource.NATIVE_LOCALE
    }

    override fun isReservedKey(data: CharacterKey): Boolean = false

    override fun resolveKey(data: CharacterKey): CharacterKey? = null

    override fun context(): Context? = null

    /**
     * The getters above read these fields, which object initialization sets before any outside
     * caller can reach a getter. The flags start from 0uL.
     */
    private val stableKeyboardState = KeyboardState.create()

    private val stableEditorInfo = EditorInfoWrapper.Unspecified

    private val stableKeyboardViewState = KeyboardFlags(0uL)

    private val stableSubtype = Subtype.DEFAULT
}
