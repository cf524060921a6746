package app.path

import android.graphics.PathMeasure
import colorspace.PathMeasurer

/**
 * Kind 0 creates a new [PathMeasurer]; any other kind returns [Unit].
 */
class PathMeasureSupplier (val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> PathMeasurer(PathMeasure())
            else -> {}
        }
    }

    companion object {

        /**
         * Every TrimPathNode's measureHolder uses this one supplier, but each invoke builds a
         * fresh PathMeasurer, so no measure is shared.
         */
        val measureInstance = PathMeasureSupplier(0)

        val tangentInstance = PathMeasureSupplier(1)
    }
}
