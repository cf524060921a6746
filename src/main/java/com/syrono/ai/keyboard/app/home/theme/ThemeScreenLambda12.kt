package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Calls CompactSliderSetting again with the captured label, current value, range, the two change
 * callbacks and icon, using the Composer passed as the first argument. The changed flags captured
 * at construction are ORed with 1 and passed through updateChangedFlags, so 0 turns into 1; the
 * Int passed as the second argument does not affect what is drawn, and the result is Unit.
 */
class ThemeScreenLambda12(private val label: String, private val value: Float, private val valueRange: ClosedFloatingPointRange<Float>, private val onValueChange: Function1<Float, Unit>, private val onValueChangeFinished: Function0<Unit>, private val icon: ImageVector, private val changed: Int) : Function2<Any?, Any?, Any?> {

    public override fun invoke(param1: Any?, param2: Any?): Any? {
        return run {
            val composer = param1 as Composer
            val flags = param2 as Int
            return@run Unit.also {
                ThemeScreenKt.CompactSliderSetting(this.label, this.value, this.valueRange, this.onValueChange, this.onValueChangeFinished, this.icon, composer, AnchoredGroupPath.updateChangedFlags(this.changed or 1))
            }
        }
    }
}
