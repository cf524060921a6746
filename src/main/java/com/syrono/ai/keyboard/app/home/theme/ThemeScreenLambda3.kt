package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Calls ModernThemeSettingsPanel again, passing the modifier, two MutableState holders, the
 * enabled flag, and three change callbacks along with the primary and secondary Int values
 * captured at construction. The Composer comes from the first argument. The captured changed flags
 * have their lowest bit set and go through updateChangedFlags before the call; the Int passed as
 * the second argument does not change the call, and invoke always returns Unit.
 */
class ThemeScreenLambda3(private val modifier: Modifier, private val panelState: MutableState<Any?>, private val selectionState: MutableState<Any?>, private val enabled: Boolean, private val onPrimaryChange: Function1<Any?, Unit>, private val primaryValue: Int, private val onSecondaryChange: Function1<Any?, Unit>, private val secondaryValue: Int, private val onAccentChange: Function1<Any?, Unit>, private val changed: Int) : Function2<Any?, Any?, Any?> {

    public override fun invoke(param1: Any?, param2: Any?): Any? {
        return run {
            val composer = param1 as Composer
            val flags = param2 as Int
            return@run Unit.also {
                ThemeScreenKt.ModernThemeSettingsPanel(this.modifier, this.panelState, this.selectionState, this.enabled, this.onPrimaryChange, this.primaryValue, this.onSecondaryChange, this.secondaryValue, this.onAccentChange, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            }
        }
    }
}
