/*
 * Wraps a Kotlin (Double) -> Double function as a DoubleUnaryOperator; every mode value calls it
 * unchanged.
 */
package colorspace

import java.util.function.DoubleUnaryOperator

class DoubleFunctionAdapter(val function: (Double) -> Double, val mode: Int) :
    DoubleUnaryOperator {
    override fun applyAsDouble(d: Double): Double {
        return when (mode) {
            0 -> function(d)
            else -> function(d)
        }
    }
}
