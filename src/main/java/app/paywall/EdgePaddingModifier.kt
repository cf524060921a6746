package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.compose.util.AppHelpers
import app.transition.t_2

fun Modifier.EdgePaddingModifier(): Modifier {
    // composed reads the composition local per element, at composition time, not when the modifier
    // is built.
    return composed {
        // Pads the start, end and bottom edges by the insets provided through the composition local
        val insetsState = t_2.a.current.a()
        padding(AppHelpers.rememberInsetsState(insetsState, true, true, true))
    }
}
