/*
 * Answers KeyDataProvider queries with mostly fixed values. State, editor and active subtype are
 * read from StubEvaluator on each access. The provider returned is one ThemeKeyboard made per
 * host, and the context is the one passed in.
 */
package app.theme2

import android.content.Context
import app.currency.CharacterKey
import app.currency.KeyDataProvider
import app.currency.KeyboardFlags
import app.currency.KeyboardProvider
import app.currency.StubEvaluator
import editor.EditorInfoWrapper
import app.subtype.LocaleSource
import app.subtype.Subtype

internal class KeyboardHost(
    private val context: Context
) : KeyDataProvider {
    override val state: KeyboardFlags?
        get() = delegate.state
    override fun currencyService(): KeyboardProvider { return keyboard }

    /**
     * No lookup is done; every id yields null.
     */
    override fun getKeyById(keyboard: CharacterKey?): CharacterKey? { return null }

    override val editor: EditorInfoWrapper
        get() = delegate.editor

    /**
     * Every key counts as enabled and visible, and none counts as a placeholder.
     */
    override fun isEnabled(data: CharacterKey): Boolean { return true }

    override fun isVisible(data: CharacterKey): Boolean { return true }

    override fun isPlaceholder(data: CharacterKey?): Boolean { return false }

    override val activeSubtype: Subtype
        get() = delegate.activeSubtype

    override fun localeSource(): LocaleSource { return LocaleSource.NATIVE_LOCALE }


    override val keyboardContext: Context
        get() = context

    private val delegate = StubEvaluator
    private val keyboard = ThemeKeyboard()
}
