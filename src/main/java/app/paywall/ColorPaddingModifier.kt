/*
 * Pads the element by an amount E7.q_2.Q computes during composition from j8.t_2.a.current.c(),
 * with three false flags.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.colorPaddingModifier(): Modifier =
    composed {
        val insetsState = j8.t_2.a.current.c()

        padding(E7.q_2.Q(insetsState, false, false, false))
    }
