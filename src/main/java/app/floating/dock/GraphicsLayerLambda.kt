/*
 * Applies one numeric state to a drawing or graphics layer scope. invoke reads state.value as a
 * Number, converts it to Float and hands it to one or two setters on the N_2 receiver, chosen by
 * variant. Variant 0 instead passes the state and the draw scope to DockDrawing.draw. Variants 1,
 * 3, 4, 5 and 7 to 11 share one body that calls g and h with the same value. Every variant returns
 * Unit, and a non-Number state or a wrong receiver type throws ClassCastException.
 */
package app.floating.dock

import C0.N_2
import j0.V0_2

class GraphicsLayerLambda(
    @JvmField val state: V0_2,
    @JvmField val variant: Int
) : Wb.c_2 {

    /**
     * state.value is read separately for each setter, so both calls see the same number only if
     * nothing writes state between the two reads.
     */
    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                DockDrawing.draw(state, value as E0.d_2)
                kotlin.Unit.INSTANCE
            }
            1 -> {
                val graphicsLayerScope = value as N_2
                // A state of 0.8 gives g and h both 0.8f; an Int state of 2 becomes 2.0f.
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            2 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.a((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            3 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            4 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            5 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            6 -> {
                val graphicsLayerScope = value as N_2
                // The value is negated first, so a state of 12 passes -12.0f to o.
                graphicsLayerScope.o(-(state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            7 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            8 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            9 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            10 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            11 -> {
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.g((state.value as Number).toFloat())
                graphicsLayerScope.h((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
            else -> {
                // Any variant above 11, and any negative one, falls through to f.
                val graphicsLayerScope = value as N_2
                graphicsLayerScope.f((state.value as Number).toFloat())
                kotlin.Unit.INSTANCE
            }
        }
    }
}
