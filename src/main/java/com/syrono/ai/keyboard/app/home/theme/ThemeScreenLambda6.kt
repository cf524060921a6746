package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

/**
 * Calls AddThemeButton again with the captured size wrapped as Dp, the click handler, and the
 * Composer passed as the first argument. The captured changed flags are ORed with 1 through
 * updateChangedFlags, for example 2 becomes 3, and the result is Unit.
 */
class ThemeScreenLambda6(private val size: Float, private val onClick: Function0<Unit>, private val changed: Int) : Function2<Any?, Any?, Any?> {

    public override fun invoke(param1: Any?, param2: Any?): Any? {
        return run {
            val composer = param1 as Composer
            val flags = param2 as Int
            return@run Unit.also {
                ThemeScreenKt.AddThemeButton(Dp(this.size), this.onClick, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            }
        }
    }
}
