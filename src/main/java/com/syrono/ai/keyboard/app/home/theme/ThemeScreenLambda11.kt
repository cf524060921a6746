package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

/**
 * Draws a ThemeItem again with the image, title, selection state, click handler and size captured
 * at construction, using the Composer it is given. The size Float is wrapped as Dp, and the
 * captured changed flags get their lowest bit set through updateChangedFlags, for example 6
 * becomes 7, before they are passed on with defaults.
 */
class ThemeScreenLambda11(private val imageRes: Int?, private val title: String, private val selected: Boolean, private val onClick: Function0<Unit>, private val size: Float, private val changed: Int, private val defaults: Int) : Function2<Any?, Any?, Any?> {

    public override fun invoke(param1: Any?, param2: Any?): Any? {
        return run {
            val composer = param1 as Composer
            val flags = param2 as Int
            return@run Unit.also { ThemeScreenKt.ThemeItem(this.imageRes, this.title, this.selected, this.onClick, Dp(this.size), composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1), this.defaults) }
        }
    }
}
