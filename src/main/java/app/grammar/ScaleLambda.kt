package app.grammar

import app.canvas.drawIndicator

/**
 * caseIndex 0 scales both axes by 1 + 0.06·scale, and 2 or above by 1 + 0.14·scale. Scale 1 gives
 * 1.06 or 1.14. Case 1 draws an indicator instead.
 */
class ScaleLambda(val caseIndex: Int, val scale: Float) : Wb.c_2 {

    override fun invoke(graphicsLayer: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val layerScope = graphicsLayer as C0.N_2
                val factor = scale * 0.06f + 1.0f
                layerScope.g(factor)
                layerScope.h(factor)
                return Unit
            }

            1 -> {
                drawIndicator(scale, graphicsLayer as E0.d_2)
                return Unit
            }

            else -> {
                val layerScope = graphicsLayer as C0.N_2
                val factor = scale * 0.14f + 1.0f
                layerScope.g(factor)
                layerScope.h(factor)
                return Unit
            }
        }
    }
}
