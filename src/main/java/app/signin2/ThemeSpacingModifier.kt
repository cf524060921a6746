package app.signin2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Pads the modifier by a single window inset type, applied through the insets padding helper.
 */
object ThemeSpacingModifier {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        // All three flags are false here. The insets are read again on every recomposition, with
        // no remember.
        return modifier.padding(E7.q_2.Q(j8.t_2.a.current.c(), false, false, false))
    }

}
