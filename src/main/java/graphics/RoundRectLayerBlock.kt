/*
 * Each call scales width and height by the scope's F.b(), then passes the result with
 * cornerRadius, a fixed shape and clip to the scope.
 */
package graphics

import C0.L_2
import C0.N_2
import C0.n_2

internal class RoundRectLayerBlock(
    private val width: Float,
    private val height: Float,
    private val cornerRadius: Int,
    private val clip: Boolean,
) : (N_2) -> Unit {
    override fun invoke(scope: N_2) {
        val shape = L_2.a
        scope.apply {
            val actualWidth = width * F.b()
            val actualHeight = height * F.b()
            // Only set when both scaled sizes are positive.
            val newSize = if (actualWidth > 0f && actualHeight > 0f) {
                n_2(actualWidth, actualHeight, cornerRadius)
            } else null
            // A zero or negative factor makes null be passed here.
            e(newSize)
            k(shape)
            d(clip)
        }
    }
}
