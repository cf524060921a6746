package co.syrono.keyboard.predictionengine

import java.util.LinkedHashMap

internal class FrequencyComparator(private val comparator: Comparator<Map.Entry<Any?, Any?>>, private val resultMap: LinkedHashMap<Any?, PredictionResult>) : Comparator<Map.Entry<*, *>> {
    override fun compare(p1: Map.Entry<*, *>?, p2: Map.Entry<*, *>?): Int {
        val primary = comparator.compare(p1, p2)
        // Ties fall back to frequency with p2 first, so higher frequency sorts earlier; missing
        // entries count as 0.0.
        return if (primary != 0) primary else compareValues(resultMap[p2!!.key]?.frequency ?: 0.0, resultMap[p1!!.key]?.frequency ?: 0.0)
    }
}
