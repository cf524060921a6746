package app.correction

import kotlin.math.max

/**
 * Per-trace tables of point-to-key squared distances, the points inside each key's anchor
 * radius and the nearest following point, plus per key-pair segment cost slots. Everything
 * is rebuilt only when the trace, the keyboard or the relevant parameters change.
 */
internal class DecodeCache {
    /**
     * Compared by identity, so only a different InputState object triggers a rebuild.
     */
    private var trace: InputState? = null
    private var keyboard: KeyboardLayout? = null
    /**
     * NaN never equals anything, so these fields cannot match before the first update.
     */
    private var anchorRadius = Float.NaN
    private var shapeWeight = Float.NaN
    private var overlapWeight = Float.NaN
    private var shapeSaturation = Float.NaN

    private var traceLength = 0
    // Row stride per key: the number of trace points a row can hold.
    private val stride = 96
    var inIndex = IntArray(0)
        private set
    var inCount = IntArray(0)
        private set
    var inFrom = IntArray(0)
        private set
    var nearest = IntArray(0)
        private set

    // Per (from,to)-pair: offset of its slot (2×stride floats) in slotData, allocated on demand.
    private var pairs = 0
    private var pairSlot = IntArray(0)
    private var slotsUsed = 0
    var slotData = FloatArray(0)
        private set
    var squaredDistances = FloatArray(0)
        private set
    private var keys = 0

    fun update(trace: InputState, keyboard: KeyboardLayout, p: GlideParams) {
        if (this.trace === trace && this.keyboard === keyboard &&
            anchorRadius == p.anchorRadius && shapeWeight == p.shapeW &&
            overlapWeight == p.overW && shapeSaturation == p.shapeSat
        ) return

        this.trace = trace
        this.keyboard = keyboard
        anchorRadius = p.anchorRadius
        shapeWeight = p.shapeW
        overlapWeight = p.overW
        shapeSaturation = p.shapeSat
        traceLength = trace.pointCount
        keys = keyboard.count

        // Buffers grow only when the key count grows and are otherwise reused; squaredDistances
        // guards all five.
        if (squaredDistances.size < keys * stride) {
            squaredDistances = FloatArray(keys * stride)
            inIndex = IntArray(keys * stride)
            inCount = IntArray(keys)
            inFrom = IntArray(keys * (stride + 1))
            nearest = IntArray(keys * stride)
        }
        val anchorSquared = anchorRadius * anchorRadius
        val xs = trace.xs
        val ys = trace.ys
        for (key in 0 until keys) {
            val base = key * stride
            var hits = 0
            for (i in 0 until traceLength) {
                val d = keyboard.squaredDistance(xs[i], ys[i], key)
                squaredDistances[base + i] = d
                if (d <= anchorSquared) inIndex[base + hits++] = i
            }
            inCount[key] = hits
            // inFrom[key][i] = position in inIndex of the first in-radius point at or after i,
            // with a sentinel slot for i = pointCount.
            val from = key * (stride + 1)
            inFrom[from + traceLength] = hits
            var p = traceLength - 1
            for (i in traceLength - 1 downTo 0) {
                // Walking back, hits drops past each in-radius point. E.g. in-radius points 2 and
                // 5 of 7 give inFrom 0,0,0,1,1,1,2,2 for i = 0..7.
                if (hits > 0 && inIndex[base + hits - 1] == i) hits--
                inFrom[from + i] = hits
            }
            // nearest[key][i] = the point at or after i closest to the key; ties go to the
            // earlier point.
            if (p >= 0) {
                nearest[base + p] = p
                while (--p >= 0) {
                    val q = base + p
                    var best = nearest[q + 1]
                    if (squaredDistances[q] <= squaredDistances[base + best]) best = p
                    nearest[q] = best
                }
            }
        }

        // fromKey runs from -1 to keys - 1 and toKey over all keys; e.g. 26 keys give 27 × 26 =
        // 702 pairs.
        pairs = (keys + 1) * keys
        if (pairSlot.size < pairs) pairSlot = IntArray(pairs)
        // Slot offsets restart at zero; slotData keeps its size and old slots are overwritten as
        // pairs are recomputed.
        pairSlot.fill(-1, 0, pairs)
        slotsUsed = 0
    }

    /**
     * Offset in [slotData] of the segment from [fromKey] to [toKey] (a negative [fromKey]
     * starts at the first trace point), computed once per pair: the first [stride] floats
     * hold each point's shape cost, the next [stride] its overshoot cost.
     */
    fun allocSlot(fromKey: Int, toKey: Int): Int {
        val pair = (fromKey + 1) * keys + toKey
        pairSlot[pair].let { if (it >= 0) return it }
        val slot = slotsUsed++ * 2 * stride
        // Grows to at least double, so repeated allocations stay cheap; copyOf keeps earlier
        // slots.
        if (slotData.size < slot + 2 * stride) slotData = slotData.copyOf(max(slot + 2 * stride, slotData.size * 2))
        pairSlot[pair] = slot

        // update must have run first, or these throw NullPointerException.
        val trace = trace!!
        val keyboard = keyboard!!
        val xs = trace.xs
        val ys = trace.ys
        val aX = if (fromKey < 0) xs[0] else keyboard.centerX[fromKey]
        val aY = if (fromKey < 0) ys[0] else keyboard.centerY[fromKey]
        val bX = keyboard.centerX[toKey]
        val bY = keyboard.centerY[toKey]
        val ux = bX - aX
        val uy = (bY - aY) / keyboard.aspect
        val len2 = ux * ux + uy * uy
        val segmentClosed = fromKey == toKey
        for (i in 0 until traceLength) {
            val px = xs[i] - aX
            val py = (ys[i] - aY) / keyboard.aspect
            // Below 1e-4 the projection would divide by almost zero, so the segment is treated as
            // a point.
            if (segmentClosed || len2 < 1e-4f) {
                // Same key or a degenerate segment: squared distance to the start, no overshoot.
                slotData[slot + i] = (px * px + py * py) * shapeWeight
                slotData[stride + slot + i] = 0f
                continue
            }
            // Position of the point's projection along the segment: 0 at the start, 1 at the end
            // key.
            val raw = (px * ux + py * uy) / len2
            // Squared distance to the segment's line; clamped at 0 because float rounding can make
            // it slightly negative.
            var miss = max(0f, px * px + py * py - raw * raw * len2)
            // Saturate the squared perpendicular miss as m / (m / s + 1).
            if (shapeSaturation > 0f) miss /= miss / shapeSaturation + 1f
            // E.g. raw = 1.2 gives 0.2 past the end, raw = -0.3 gives 0.3 before the start.
            val over = if (raw < 0f) -raw else if (raw > 1f) raw - 1f else 0f
            slotData[slot + i] = shapeWeight * miss
            // Squared overshoot past either end of the segment, in squared length units.
            slotData[stride + slot + i] = overlapWeight * over * over * len2
        }
        return slot
    }
}
