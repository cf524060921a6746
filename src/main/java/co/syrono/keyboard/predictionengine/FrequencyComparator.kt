package co.syrono.keyboard.predictionengine

import java.util.LinkedHashMap

internal class FrequencyComparator(private val comparator: Comparator<Map.Entry<Any?, Any?>>, private val resultMap: LinkedHashMap<Any?, PredictionResult>) : Comparator<Map.Entry<*, *>> {
    override fun compare(first: Map.Entry<*, *>?, second: Map.Entry<*, *>?): Int {
        val primary = comparator.compare(first, second)
        // Ties fall back to frequency, second before first, so higher frequency sorts earlier; missing
        // entries count as 0.0.
        return if (primary != 0) primary else compareValues(resultMap[second!!.key]?.frequency ?: 0.0, resultMap[first!!.key]?.frequency ?: 0.0)
    }
}
