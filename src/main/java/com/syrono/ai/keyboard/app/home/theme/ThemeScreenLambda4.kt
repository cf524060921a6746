/*
 * Wraps one of two composable calls that take the same five values: changed flags, defaults,
 * Composer, Modifier and String. Which constructor is used fixes classId for the life of the
 * object, and invoke then sends the captured values and the given Composer to the matching
 * function. Both branches set the lowest bit of changed, through updateChangedFlags, before the
 * call.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickActionsRowKt

// classId 0 renders ThemeTitle, classId 1 renders QuickActionsRow.
class ThemeScreenLambda4 : Function2<Any?, Any?, Any?> {

    /**
     * This is fixed by the constructor's parameter order, not by an argument: Modifier first gives
     * 0, String first gives 1.
     */
    private val classId: Int

    private val modifier: Modifier

    private val text: String

    private val changed: Int

    private val defaults: Int

    /**
     * Modifier comes first here; this is the only difference from the other constructor, and it
     * picks the ThemeTitle branch.
     */
    constructor(modifier: Modifier, text: String, changed: Int, defaults: Int) {
        this.classId = 0
        this.modifier = modifier
        this.text = text
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * String comes first here, which picks the QuickActionsRow branch; both constructors store the
     * values into the same fields.
     */
    constructor(text: String, modifier: Modifier, changed: Int, defaults: Int) {
        this.classId = 1
        this.modifier = modifier
        this.text = text
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Any classId other than 0 goes to the else branch, but only the two constructors set it, so
     * it is always 0 or 1.
     */
    public override fun invoke(param1: Any?, param2: Any?): Any? {
        when (classId) {
            0 -> {
                return run {
                    val composer = param1 as Composer
                    val flags = param2 as Int
                    return@run Unit.also {
                        // For example, changed = 4 reaches ThemeTitle as updateChangedFlags(5);
                        // the text and modifier are passed last.
                        ThemeScreenKt.ThemeTitle(AnchoredGroupPath.updateChangedFlags(this.changed or 1), this.defaults, composer, this.modifier, this.text)
                    }
                }
            }

            else -> {
                return run {
                    val composer = param1 as Composer
                    val flags = param2 as Int
                    return@run Unit.also {
                        // The call takes the same argument order as the ThemeTitle branch, with
                        // the String captured at construction going in last.
                        QuickActionsRowKt.QuickActionsRow(AnchoredGroupPath.updateChangedFlags(this.changed or 1), this.defaults, composer, this.modifier, this.text)
                    }
                }
            }
        }
    }
}
