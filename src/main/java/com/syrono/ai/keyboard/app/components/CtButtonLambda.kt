/*
 * Holds every argument of a CtButton call in fields, so one button can be passed around or stored
 * as a plain composable lambda; each invocation redraws the button with the same captured values.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

/**
 * Recomposition entry for [CtButton]: calls it again with the captured arguments.
 */
@Suppress("ClassName")
class CtButtonLambda(
    private val text: String,
    private val brush: Brush,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val leadingIcon: (@Composable RowScope.() -> Unit)?,
    private val trailingIcon: (@Composable RowScope.() -> Unit)?,
    private val innerModifier: Modifier,
    private val loading: Boolean,
    private val enabled: Boolean,
    private val cornerRadius: Dp,
) : @Composable () -> Unit {
    /**
     * The call is positional, so the argument order must follow CtButton's parameter list exactly;
     * moving one here would send values to the wrong parameters.
     */
    @Composable
    override fun invoke() = CtButton(
        text, brush, onClick, modifier, leadingIcon, trailingIcon,
        innerModifier, loading, enabled, cornerRadius,
    )
}
