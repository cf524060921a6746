/*
 * Maps a variant number to one of several bodies behind a single (Any?) -> Any type, so each
 * caller must pass the argument type its variant expects.
 */
package app.grammar.ui

import androidx.navigation.NavOptionsBuilder

// Variants 0-5 return fixed offsets; the others mark the navigation as single-top.
class ConstantLambda(private val variant: Int) : (Any?) -> Any {
    override fun invoke(argument: Any?): Any {
        return when (variant) {
            0 -> {
                // The cast result is discarded, but a non-Int argument still throws
                // ClassCastException before the constant is returned.
                argument as Int
                -200
            }
            1 -> {
                argument as Int
                100
            }
            2 -> {
                argument as Int
                -200
            }
            3 -> {
                argument as Int
                -100
            }
            4 -> {
                argument as Int
                50
            }
            5 -> {
                argument as Int
                100
            }
            // Applies the single-top flag to the builder and returns Unit; variant 6 and every
            // other value take this same path.
            6 -> SetFlagNavigation(argument as NavOptionsBuilder)
            else -> SetFlagNavigation(argument as NavOptionsBuilder)
        }
    }
}
