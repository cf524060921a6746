/*
 * Pads the element by an amount E7.q_2.Q derives, with three true flags, from G2.d_2.z applied to
 * two values read during composition.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.insetsPaddingModifier2(): Modifier =
    composed {
        val insetsState =
            j8.t_2.a.current.b()
        val colorState =
            j8.t_2.a.current.a()
        // Combined insets, rebuilt only when one of the two sources changes
        val paddingModifier =
            remember(insetsState, colorState) {
                G2.d_2.z(insetsState, colorState)
            }

        padding(E7.q_2.Q(paddingModifier, true, true, true))
    }
