/*
 * Applies a numeric value, read from a State, to a graphics layer or turns it into an offset, with
 * classId choosing which one. state.value is read inside invoke, so each call uses the value
 * current at that moment rather than one fixed when the object was built. Most ids set the same
 * uniform scale; the others set a negative horizontal translation, a rotation, an alpha, or return
 * a vertical IntOffset.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

// Several lambda bodies share this class; classId selects which one runs.
class ThemeScreenLambda10(private val state: State<Any?>, private val classId: Int) : (Any?) -> Any? {

    /**
     * The state must hold a Number, so an Int, Float or Double all work through toFloat; a null or
     * any other type makes the cast throw, as does an argument of the wrong type.
     */
    public override fun invoke(p1: Any?): Any? {
        when (classId) {
            // Ids 0 to 3, 6 to 9, 11 and 12 all scale both axes by the same factor: for example,
            // 1.2 makes the layer 20% larger in each direction.
            0 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            1 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            2 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            3 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            4 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    // The value is negated before use, so a value of 40 moves the layer 40 pixels
                    // to the left.
                    scope.translationX = -(state.value as Number).toFloat()
                    return Unit
                }
            }

            5 -> {
                // Only this id returns a value: the number is treated as dp and rounded to pixels,
                // so 8 at density 2.0 gives IntOffset(0, 16), and x is always 0.
                val density = p1 as Density
                return IntOffset(0, density.roundToPx(Dp((state.value as Number).toFloat())))
            }

            6 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            7 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            8 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            9 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            10 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    // rotationZ is in degrees, so a value of 90 turns the layer a quarter turn
                    // around its centre.
                    scope.rotationZ = (state.value as Number).toFloat()
                    return Unit
                }
            }

            11 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            12 -> {
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.scaleX = (state.value as Number).toFloat()
                    scope.scaleY = (state.value as Number).toFloat()
                    return Unit
                }
            }

            else -> {
                // Any id above 12 sets the layer alpha directly from the state value.
                val scope = p1 as ReusableGraphicsLayerScope
                run {
                    scope.alpha = (state.value as Number).toFloat()
                    return Unit
                }
            }
        }
    }
}
