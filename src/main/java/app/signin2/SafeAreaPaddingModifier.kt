package app.signin2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Pads the modifier by two window inset types combined, applied through the insets padding helper.
 */
object SafeAreaPaddingModifier {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        val firstInsets = j8.t_2.a.current.b()
        val secondInsets = j8.t_2.a.current.a()
        // The combined insets are only rebuilt when either source changes.
        val combinedInsets = remember(firstInsets, secondInsets) { G2.d_2.z(firstInsets, secondInsets) }
        // Passes true for all three flags, unlike ThemeSpacingModifier, which passes false for
        // each.
        return modifier.padding(E7.q_2.Q(combinedInsets, true, true, true))
    }

}
