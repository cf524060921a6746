/*
 * Ranks dictionary words against a glide trace with a level-by-level beam search down the trie,
 * where each level adds one key on the layout and the search stops after 24 levels. search seeds a
 * root slot and calls expand on every slot of the current level. expand scores each child key
 * against candidate trace points and writes the children that survive into free slots of the other
 * half of a fixed slot pool. It keeps the best of them in a heap with the worst slot on top,
 * maintained through isBetter and siftDown. When a created slot ends a word, or a completion chain
 * reaches one, recordFinished adds a tail cost and keeps the cheapest result for each word id.
 * After the last level the records are heap-sorted by spatial cost and the cheapest are returned.
 */
package app.correction

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import util.Blend

/**
 * Beam search over trie paths, matching each key of a word against anchor points of a glide trace.
 *
 * Per slot, [ints] holds (stride [intStride]): trie node, key, anchor count, length, misses,
 * min cost below the node, creation order, parent slot, then the anchor point indices and the
 * parent anchor each one links to.
 * Per slot, [floats] holds (stride [floatStride]): key x, key y, best cost, rank, then one cost
 * per anchor and 12 cost parts per anchor.
 */
internal class BeamSearcher(
    private val trie: Trie,
    private val keyboard: KeyboardLayout,
    private val wordQ: (Int) -> Number,
    var params: GlideParams,
    private val workspace: DecodeCache,
) {
    /**
     * Number of entries in admitted: the slots pushed while the heap still had room, listed in
     * creation order.
     */
    private var admittedN = 0
    /**
     * Anchor capacity per slot is one more than clampedMaxAnchors, so thinning can add the nearest
     * point on top of a full thinned set.
     */
    private var anchorCap = 0
    /**
     * Heap capacity per level; once it is full, a created slot must beat the worst heap entry to
     * stay.
     */
    private var beam = 0
    /**
     * finishedTail and finishedK hold the tail cost and anchor chosen by the latest recordFinished
     * call, and only that call reads them.
     */
    private var finishedTail = 0f
    private var floatStride = 0
    /**
     * Top of the free stack: expand pops one slot per candidate child and pushes back every slot
     * that is not created, is rejected or is evicted.
     */
    private var freeN = 0
    /**
     * Counts the slots created in the current level; each slot also stores this count as its
     * creation order for tie-breaks.
     */
    private var generated = 0
    private var heapN = 0
    private var intStride = 0
    private var levelN = 0
    private var recN = 0
    /**
     * Slot count only grows; when arrays are replaced their old contents are dropped.
     */
    private var slotCount = 0
    private var ints = IntArray(0)
    private var floats = FloatArray(0)
    /**
     * Holds 32 characters of word text per slot; longer prefixes keep only their first 32.
     */
    private var chars = CharArray(0)
    /**
     * Running path cost from point lo up to the furthest candidate, indexed by point minus lo; the
     * next three arrays hold the shape, over and corner shares of the same sums.
     */
    private val scratch = FloatArray(98)
    private val scratchShape = FloatArray(98)
    private val scratchOver = FloatArray(98)
    private val scratchCorner = FloatArray(98)
    /**
     * Candidate point indices for the child being built; candD2 holds their squared distances to
     * the key at the same positions.
     */
    private val candIdx = IntArray(97)
    private val candD2 = FloatArray(97)
    private var childBuf = IntArray(64)
    /**
     * Slots of the level being expanded; after each level they hold the survivors, best first when
     * the heap was drained.
     */
    private var levelSlots = IntArray(0)
    private var heap = IntArray(0)
    private var admitted = IntArray(0)
    private var free = IntArray(0)
    /**
     * Maps a word id to its record index, so each word keeps one record per search.
     */
    private val seen = IntIntMap()
    /**
     * Per-record word id; recSpatial, recLen, 12 parts and 32 characters per record share this
     * index and double together when full.
     */
    private var recId = IntArray(256)
    private var recSpatial = FloatArray(256)
    private var recParts = FloatArray(3072)
    private var recChars = CharArray(8192)
    private var recLen = IntArray(256)
    /**
     * Record indices that the heap sort arranges by ascending spatial cost.
     */
    private var order = IntArray(256)
    private var finishedK = -1
    private var lastChainNode = -1

    companion object

    /**
     * Returns an empty list unless the trace has points and the layout is large. Results reflect
     * only this call, because the records and the seen map are reset first, and at most pop words
     * come back, cheapest first.
     */
    fun search(input: InputState, pop: Int, suspendResume: Boolean): List<WordInfo> {
        val pointCount = input.pointCount
        if (pointCount != 0 && keyboard.isLargeLayout) {
            val params = this.params
            // The workspace tables read by expand (nearest points, in-radius lists, distances and
            // slot data) are refreshed here, before any level runs.
            workspace.update(input, keyboard, params)
            val beamWidth = params.clampedBeamWidth
            beam = beamWidth
            val levelCap = beamWidth + 1
            // Two halves of levelCap slots each keep a level's parents apart from its children;
            // levelCap is beamWidth+1 because up to beam slots sit in the heap while one more is
            // being built.
            val needed = levelCap * 2
            val cap = params.clampedMaxAnchors + 1
            // Rebuilds the per-slot arrays when the anchor capacity changes or more slots are
            // needed; for example, cap 5 gives 18 ints and 5*12+9 = 69 floats per slot.
            if (cap != anchorCap || needed > slotCount) {
                anchorCap = cap
                intStride = cap * 2 + 8
                floatStride = cap * 12 + (cap + 4)
                val slots = max(needed, slotCount)
                slotCount = slots
                ints = IntArray(intStride * slots)
                floats = FloatArray(floatStride * slots)
                chars = CharArray(slots * 32)
            }
            if (levelSlots.size < levelCap) {
                levelSlots = IntArray(levelCap)
                heap = IntArray(levelCap)
                admitted = IntArray(levelCap)
                free = IntArray(levelCap)
            }
            seen.clear()
            recN = 0

            // Root slot 0: no key yet, one virtual anchor before the first point.
            trie.reset()
            ints[0] = 0
            // Key -1 marks the root, which expand treats as having no previous key: it charges the
            // head cost and sets part 9 only for children of such a slot.
            ints[1] = -1
            ints[2] = 1
            ints[3] = 0
            ints[4] = 0
            ints[5] = 0
            ints[6] = 0
            ints[7] = -1
            // The root anchor at point -1 makes cFrom 0 for the first key and lets its gap cover
            // every point before the chosen one.
            ints[8] = -1
            floats[0] = input.xs[0]
            floats[1] = input.ys[0]
            floats[2] = 0f
            floats[3] = 0f
            floats[4] = 0f
            val cap0 = anchorCap
            // Zeroes the 12 cost parts of the root's only anchor; floats[4] is that anchor's cost,
            // and children copy both as their start.
            floats.fill(0f, 4 + cap0, cap0 + 16)
            levelSlots[0] = 0
            levelN = 1

            // Levels alternate between two halves of the slot pool.
            var base = levelCap
            var level = 0
            var spare = 0
            // Ends when a level creates no slot, or after 24 levels.
            while (levelN > 0 && level < 24) {
                freeN = 0
                // The free stack is refilled with the whole target half, so the slots of the level
                // before the parents are overwritten.
                for (k in 0 until levelCap) {
                    free[freeN++] = base + k
                }
                heapN = 0
                admittedN = 0
                generated = 0
                val n = levelN
                for (k in 0 until n) {
                    val slot = levelSlots[k]
                    // Each parent starts at its own trie node, with hop count 0, and suspendResume
                    // is passed on as the skipped flag.
                    expand(slot, ints[intStride * slot], input, params, suspendResume, 0)
                }
                // If no more slots were created than the beam holds, none was evicted, so admitted
                // lists every survivor in creation order; otherwise the heap itself is the
                // survivor set.
                if (generated > beamWidth) {
                    // Drain the worst-first heap back to front so the level is ordered best first.
                    levelN = heapN
                    var pos = heapN - 1
                    while (heapN > 0) {
                        val top = heap[0]
                        heapN--
                        if (heapN > 0) {
                            heap[0] = heap[heapN]
                            siftDown()
                        }
                        levelSlots[pos] = top
                        pos--
                    }
                } else {
                    admitted.copyInto(levelSlots, 0, 0, admittedN)
                    levelN = admittedN
                }
                level++
                val swap = spare
                spare = base
                base = swap
            }

            val count = recN
            if (count != 0) {
                if (order.size < count) {
                    order = IntArray(count * 2)
                }
                for (k in 0 until count) {
                    order[k] = k
                }
                // Heapify with siftDownOrder, then move the largest entry to the end repeatedly;
                // order ends ascending by spatial cost, with ties going to the lower record index.
                var v = count / 2 - 1
                while (v >= 0) {
                    siftDownOrder(v, count)
                    v--
                }
                var v2 = count - 1
                while (v2 > 0) {
                    val t = order[0]
                    order[0] = order[v2]
                    order[v2] = t
                    siftDownOrder(0, v2)
                    v2--
                }
                // Each result gets its own copy of the record's 12 parts, so later searches that
                // overwrite recParts leave returned results unchanged.
                val resultN = min(count, pop)
                val out = ArrayList<WordInfo>(resultN)
                for (k in 0 until resultN) {
                    val rec = order[k]
                    val parts = FloatArray(12)
                    recParts.copyInto(parts, 0, rec * 12, rec * 12 + 12)
                    out.add(WordInfo(recId[rec], recSpatial[rec], String(recChars, rec * 32, recLen[rec]), parts))
                }
                return out
            }
        }
        return emptyList()
    }

    /**
     * Creates at most one slot per child of node and offers each one to the level's heap. parent
     * supplies the anchors, key, length and text being extended. node differs from the parent's
     * own trie node only when characters that are not on the layout are skipped through; those
     * characters never enter the slot's text or length.
     */
    fun expand(parent: Int, node: Int, input: InputState, p: GlideParams, skipped: Boolean, parentHop: Int) {
        val pointCount = input.pointCount
        val intBase = intStride * parent
        val prevChar = ints[intBase + 1]
        // One past the parent's earliest anchor; once that passes the last point, only a repeat of
        // the parent's key can still follow.
        val lastAbsorbed = ints[intBase + 8] + 1
        val childMax = trie.childCount(node)
        if (childMax == 0) {
            return
        }
        if (childBuf.size < childMax) {
            childBuf = IntArray(childMax * 2)
        }
        var childCountAdjusted = trie.fillChildren(childBuf, node)

        var cIdx = 0
        while (cIdx < childCountAdjusted) {
            val child = childBuf[cIdx]
            cIdx++
            val childQ = trie.minCostOf(child)
            // Prunes subtrees whose minimum cost exceeds maxQ before any distance work.
            if (childQ > p.maxQ) {
                continue
            }
            val ch = trie.letterAt(child)
            val charCode = keyboard.keyIndex(ch)
            if (charCode < 0) {
                // Keys not on the layout are skipped through, up to two in a row.
                if (!ch.isLetter() && parentHop < 2) {
                    expand(parent, child, input, p, skipped, parentHop + 1)
                    // The recursive call refilled childBuf for another node, so it is refilled for
                    // this node; cIdx keeps its position, so the refill has to list the children
                    // in the same order.
                    if (cIdx < childCountAdjusted) {
                        if (childBuf.size < childCountAdjusted) {
                            childBuf = IntArray(childCountAdjusted * 2)
                        }
                        childCountAdjusted = trie.fillChildren(childBuf, node)
                    }
                }
                continue
            }

            if (lastAbsorbed > pointCount - 1 && prevChar != charCode) {
                continue
            }

            // The popped slot is either kept by the heap below or pushed back onto the free stack.
            freeN--
            val slot = free[freeN]

            val floatBase = floatStride * parent
            val q0 = ints[intBase + 1]
            val anchorN = ints[intBase + 2]
            val length = ints[intBase + 3]
            val misses = ints[intBase + 4]
            val anchorOff = intBase + 8
            val costOff = floatBase + 4
            val partsOff = anchorCap + costOff
            val sameKey = q0 == charCode
            // A repeated key may reuse the parent's last anchor point.
            var cFrom = ints[anchorOff]
            // A new key must land after the parent's earliest anchor, so cFrom is one past it; for
            // the root, -1 becomes 0.
            if (!sameKey) {
                cFrom += 1
            }
            // The workspace holds 96 entries per key for the point tables and 97 per key for
            // inFrom.
            val charCodeBase = charCode * 96
            // nearK is the point used as the fallback on a miss; it is -1 once cFrom runs past the
            // trace.
            val nearK = if (cFrom < pointCount) {
                workspace.nearest[charCodeBase + cFrom]
            } else {
                -1
            }
            val fromSq = if (nearK >= 0) {
                workspace.squaredDistances[charCodeBase + nearK]
            } else {
                Float.MAX_VALUE
            }

            var c = 0
            if (cFrom < pointCount) {
                // Candidates come from the key's in-radius list, from position inFrom for cFrom
                // onward, and are taken in list order.
                var j = workspace.inFrom[charCode * 97 + cFrom]
                val inRadiusCount = workspace.inCount[charCode]
                while (j < inRadiusCount) {
                    val pt = workspace.inIndex[charCodeBase + j]
                    candIdx[c] = pt
                    candD2[c] = workspace.squaredDistances[charCodeBase + pt]
                    c++
                    j++
                }
            }

            var missed = false
            var created = false
            // A miss is allowed only for a new key with a nearest point, while misses stay below
            // length divided by missEveryAtLeastOne, plus one; for any nonzero divisor the first
            // key of a word may therefore miss once.
            if (c != 0 || (nearK >= 0 && !sameKey && misses < length / p.missEveryAtLeastOne + 1)) {
                if (c == 0) {
                    // No point in reach: fall back to the nearest one and count a miss.
                    candIdx[0] = nearK
                    candD2[0] = fromSq
                    c = 1
                    missed = true
                }
                if (c > p.clampedMaxAnchors) {
                    // Thin out evenly, keep the nearest point, then restore point order.
                    val step = ceil(c.toFloat() / p.clampedMaxAnchors).toInt()
                    var newLength = 0
                    var i = 0
                    while (i < c) {
                        candIdx[newLength] = candIdx[i]
                        candD2[newLength] = candD2[i]
                        newLength++
                        i += step
                    }
                    var hasNear = false
                    for (j in 0 until newLength) {
                        if (candIdx[j] == nearK) {
                            hasNear = true
                        }
                    }
                    if (!hasNear && newLength < candIdx.size) {
                        candIdx[newLength] = nearK
                        candD2[newLength] = fromSq
                        newLength++
                    }
                    c = newLength
                    // Insertion sort back into ascending point order: the anchor scans below stop
                    // at the first parent anchor past pt, and recordFinished walks anchors
                    // backwards from the highest.
                    for (j in 1 until c) {
                        val gIndex = candIdx[j]
                        val qi = candD2[j]
                        var k = j - 1
                        while (k >= 0) {
                            val prev = candIdx[k]
                            if (prev <= gIndex) {
                                break
                            }
                            candIdx[k + 1] = prev
                            candD2[k + 1] = candD2[k]
                            k--
                        }
                        k++
                        candIdx[k] = gIndex
                        candD2[k] = qi
                    }
                }
                // The highest candidate point, since the candidates are sorted; prefix sums need
                // to reach no further than this.
                val nearestAnchor = candIdx[c - 1]
                // Mean trace duration per point step, and 0 for a single point; only the head cost
                // uses it.
                val queryNorm = if (pointCount > 1) input.duration / (pointCount - 1) else 0f
                val curX = keyboard.centerX[charCode]
                val curY = keyboard.centerY[charCode]
                // lo starts one before cFrom, so the sums include the parent's earliest anchor
                // point and a gap can subtract the sum at prevPt.
                val lo = max(0, cFrom - 1)
                // Per-point costs for the move from key q0 to charCode: shape at referenceIdx plus
                // the point index, over 96 entries later.
                val referenceIdx = workspace.allocSlot(q0, charCode)
                val dataBuffer = workspace.slotData
                val distances = input.distances
                // Prefix sums of the path cost between points, relative to lo.
                if (lo <= nearestAnchor) {
                    var j = lo
                    var acc = 0f
                    var accShape = 0f
                    var accOver = 0f
                    var accCorner = 0f
                    while (true) {
                        val shape = dataBuffer[referenceIdx + j]
                        val over = dataBuffer[referenceIdx + 96 + j]
                        // A repeated key adds no corner cost.
                        val corner = if (sameKey) 0f else p.cornerWeight * distances[j]
                        acc = shape + over + corner + acc
                        val loopIdx = j - lo
                        scratch[loopIdx] = acc
                        accShape += shape
                        accOver += over
                        accCorner += corner
                        scratchShape[loopIdx] = accShape
                        scratchOver[loopIdx] = accOver
                        scratchCorner[loopIdx] = accCorner
                        if (j == nearestAnchor) {
                            break
                        }
                        j++
                    }
                }
                val nxtI32Base = intStride * slot
                val nxtF32Base = floatStride * slot
                val nxtAnchorOff = nxtI32Base + 8
                val nxtLinkOff = nxtAnchorOff + anchorCap
                val nxtCostOff = nxtF32Base + 4
                val nxtPartsOff = nxtCostOff + anchorCap
                val turns = input.turns
                var best = Float.MAX_VALUE
                var kept = 0
                for (ci in 0 until c) {
                    val pt = candIdx[ci]
                    var link: Int
                    var cost: Float
                    var repeat: Float
                    if (!sameKey) {
                        // upTo is the summed cost of points lo through pt-1; a gap from prevPt 3
                        // to pt 6 is then the cost of points 4 and 5.
                        val upTo = if (pt >= 1) scratch[pt - 1 - lo] else 0f
                        link = -1
                        cost = Float.MAX_VALUE
                        // Links to the parent anchor with the lowest cost plus the gap, among
                        // anchors strictly before pt; anchors ascend, so the scan breaks at the
                        // first one at or past pt.
                        for (a in 0 until anchorN) {
                            val prevPt = ints[anchorOff + a]
                            if (prevPt >= pt) {
                                break
                            }
                            val gap = if (pt - 1 >= prevPt + 1) {
                                upTo - (if (prevPt >= lo) scratch[prevPt - lo] else 0f)
                            } else {
                                0f
                            }
                            val total = floats[costOff + a] + gap
                            if (total < cost) {
                                cost = total
                                link = a
                            }
                        }
                        repeat = 0f
                    } else {
                        link = -1
                        cost = Float.MAX_VALUE
                        repeat = 0f
                        // A repeated key may link to an anchor on the same point as pt; its total
                        // is then blended through Blend.mix using the step share and
                        // doubleLetterCost.
                        for (a in 0 until anchorN) {
                            val prevPt = ints[anchorOff + a]
                            if (prevPt > pt) {
                                break
                            }
                            val end = pt - 1
                            val gap = if (end >= prevPt + 1) {
                                scratch[end - lo] - (if (prevPt >= lo) scratch[prevPt - lo] else 0f)
                            } else {
                                0f
                            }
                            val total = floats[costOff + a] + gap
                            // Share of a full step taken between the two anchors of a doubled key.
                            val share = min(1f, (pt - prevPt) / p.doubleLetterSpan)
                            val discounted = Blend.mix(1f, share, p.doubleLetterCost, total)
                            if (discounted < cost) {
                                repeat = share
                                cost = discounted
                                link = a
                            }
                        }
                    }
                    // cost stays Float.MAX_VALUE when no anchor can link, and then the candidate
                    // is dropped.
                    if (cost != Float.MAX_VALUE) {
                        val d2 = candD2[ci]
                        // Saturation bounds the location cost below locationWeight times
                        // locationSaturation; with weight 1 and saturation 4, d2 4 costs 2 and d2
                        // 12 costs 3.
                        val location = if (p.locationSaturation > 0f) {
                            p.locationWeight * d2 / (d2 / p.locationSaturation + 1f)
                        } else {
                            p.locationWeight * d2
                        }
                        val turnMiss = p.turnWeight * (1f - distances[pt])
                        val slow = p.slowWeight
                        val turnCost = Blend.mix(1f, turns[pt], slow, turnMiss)
                        val notRepeat = 1f - repeat
                        // A full repeat share (1) removes the turn cost entirely for a doubled
                        // key.
                        val turnPart = turnCost * notRepeat
                        val sum = cost + location + turnPart
                        // Only the first key pays the head cost, which grows with how late it
                        // starts; weight 1, pt 3 and queryNorm 10 give 30.
                        val head = if (q0 < 0) p.headWeight * pt * queryNorm else 0f
                        var total = sum + head
                        if (missed) {
                            total = p.missCost + total
                        }
                        ints[nxtAnchorOff + kept] = pt
                        floats[nxtCostOff + kept] = total
                        val prevPt = ints[anchorOff + link]
                        // Parts per anchor: 0 location, 1 shape, 2 over, 3 corner, 4 head, 5 tail
                        // (set when recorded), 6 turn, 7 doubled key, 8 misses, 9 first-key
                        // location, 10 latest location, 11 largest location.
                        val parts = kept * 12 + nxtPartsOff
                        val from = link * 12 + partsOff
                        // Starts from the linked parent anchor's parts, so each part accumulates
                        // along the chosen path.
                        floats.copyInto(floats, parts, from, from + 12)
                        val end = pt - 1
                        // Adds the gap shares over the same window that the cost used.
                        if (end >= prevPt + 1) {
                            val inside = prevPt >= lo
                            val e = end - lo
                            floats[parts + 1] = scratchShape[e] - (if (inside) scratchShape[prevPt - lo] else 0f) +
                                floats[parts + 1]
                            floats[parts + 2] = scratchOver[e] - (if (inside) scratchOver[prevPt - lo] else 0f) +
                                floats[parts + 2]
                            floats[parts + 3] = scratchCorner[e] - (if (inside) scratchCorner[prevPt - lo] else 0f) +
                                floats[parts + 3]
                        }
                        floats[parts] += location
                        if (q0 < 0) {
                            floats[parts + 9] = location
                        }
                        floats[parts + 10] = location
                        if (location > floats[parts + 11]) {
                            floats[parts + 11] = location
                        }
                        floats[parts + 6] += turnPart
                        floats[parts + 4] += head
                        if (sameKey) {
                            floats[parts + 7] = p.doubleLetterCost * notRepeat + floats[parts + 7]
                        }
                        if (missed) {
                            floats[parts + 8] += 1f
                        }
                        ints[nxtLinkOff + kept] = link
                        kept++
                        if (total < best) {
                            best = total
                        }
                    }
                }
                // A slot exists only if at least one anchor linked; best is its cheapest anchor
                // cost.
                if (kept != 0) {
                    ints[nxtI32Base] = child
                    ints[nxtI32Base + 1] = charCode
                    ints[nxtI32Base + 2] = kept
                    ints[nxtI32Base + 3] = length + 1
                    ints[nxtI32Base + 4] = misses + (if (missed) 1 else 0)
                    ints[nxtI32Base + 5] = childQ
                    ints[nxtI32Base + 7] = parent
                    floats[nxtF32Base] = curX
                    floats[nxtF32Base + 1] = curY
                    floats[nxtF32Base + 2] = best
                    // Copies at most 32 parent characters and appends ch only while room remains.
                    val n = min(length, 32)
                    chars.copyInto(chars, slot * 32, parent * 32, parent * 32 + n)
                    if (length < 32) {
                        chars[slot * 32 + length] = ch
                    }
                    created = true
                }
            }

            if (!created) {
                free[freeN++] = slot
            } else {
                ints[intStride * slot + 6] = generated++
                val word = trie.wordId(child)
                // The word is recorded before the beam check, so its record stays even if this
                // slot is then rejected or later evicted.
                if (word >= 0) {
                    recordFinished(word, slot, input, p, skipped)
                } else if (skipped && ints[intStride * slot + 3] >= 2) {
                    // Follow the cheapest children down to a word as a completion.
                    var chainNode = child
                    var steps = 0
                    while (true) {
                        var chainWord: Int
                        if (steps < 24) {
                            chainWord = trie.wordId(chainNode)
                            val n = trie.childCount(chainNode)
                            var bestQ = Int.MAX_VALUE
                            var bestChild = -1
                            for (k in 0 until n) {
                                val next = trie.childAt(chainNode, k)
                                val q = trie.minCostOf(next)
                                if (q < bestQ) {
                                    bestChild = next
                                    bestQ = q
                                }
                            }
                            // Descends while a cheapest child exists and the node has no word, or
                            // its word's wordQ exceeds that child's minimum cost; after 24 steps
                            // nothing is recorded. The record gets the completion's id but this
                            // slot's own text and costs.
                            if ((chainWord < 0 || bestChild >= 0 && wordQ(chainWord).toInt() > bestQ) && bestChild >= 0) {
                                steps++
                                chainNode = bestChild
                                continue
                            }
                        } else {
                            chainWord = -1
                        }
                        if (chainWord >= 0) {
                            recordFinished(chainWord, slot, input, p, skipped)
                        }
                        break
                    }
                }
                val ib = intStride * slot
                val fb = floatStride * slot
                // Rank adds a scaled trie prior to the best anchor cost; priorWeight 2, minimum
                // cost 20 and best 1.5 give 2*20/40+1.5 = 2.5.
                floats[fb + 3] = p.priorWeight * ints[ib + 5] / 40.0f + floats[fb + 2]
                val n = heapN
                // While the heap has room, the slot is admitted and sifted up, swapping with its
                // parent while the parent ranks better, so the worst slot rises to index 0.
                if (n < beam) {
                    admitted[admittedN++] = slot
                    heapN = n + 1
                    heap[n] = slot
                    var pos = n
                    while (pos > 0) {
                        val up = (pos - 1) ushr 1
                        if (!isBetter(heap[up], heap[pos])) {
                            break
                        }
                        val t = heap[up]
                        heap[up] = heap[pos]
                        heap[pos] = t
                        pos = up
                    }
                } else if (isBetter(slot, heap[0])) {
                    val evicted = heap[0]
                    heap[0] = slot
                    siftDown()
                    free[freeN++] = evicted
                } else {
                    free[freeN++] = slot
                }
            }
        }
    }

    /** Restores the heap from the top; the worst slot stays at index 0. */
    fun siftDown() {
        var i = 0
        while (true) {
            val left = i * 2 + 1
            val n = heapN
            if (left >= n) {
                return
            }
            var child = left + 1
            if (child < n) {
                // Picks the worse child: the right child only when the left one ranks better.
                if (!isBetter(heap[left], heap[child])) {
                    child = left
                }
            } else {
                child = left
            }
            // Stops once the current slot is no better than its worse child, which keeps the worst
            // slot at the top.
            if (!isBetter(heap[i], heap[child])) {
                break
            }
            val t = heap[i]
            heap[i] = heap[child]
            heap[child] = t
            i = child
        }
    }

    /** Lower rank wins; ties go to the slot created first. */
    fun isBetter(a: Int, b: Int): Boolean {
        // Float.compareTo places NaN after every number, so a NaN rank counts as worst.
        val cmp = floats[a * floatStride + 3].compareTo(floats[floatStride * b + 3])
        if (cmp != 0) {
            return cmp < 0
        }
        return ints[a * intStride + 6] < ints[b * intStride + 6]
    }

    /**
     * Scores slot as a finished word. Each anchor that lies on a trace point is charged tailWeight
     * times the summed squared key distance of all later points, and the cheapest total wins. A
     * word's record is created, or replaced only when the new cost is lower.
     */
    fun recordFinished(word: Int, slot: Int, input: InputState, p: GlideParams, skipped: Boolean) {
        var pt = input.pointCount
        val intBase = intStride * slot
        val floatBase = floatStride * slot
        val key = ints[intBase + 1]
        var a = ints[intBase + 2]
        // Completions reached through the skipped path scale the tail weight by
        // completionTailScale.
        val tailWeight = if (skipped) p.completionTailScale * p.tailWeight else p.tailWeight
        a--
        val keyBase = key * 96
        val d2 = workspace.squaredDistances
        pt--
        val anchorOff = intBase + 8
        val first = ints[anchorOff]
        var bestK = -1
        var bestCost = Float.MAX_VALUE
        var bestTail = 0f
        // Walk back from the last point; each anchor pays for the points left after it.
        if (first <= pt) {
            var tail = 0f
            while (true) {
                // Anchors at 3 and 5 over points 0 to 5 get tails of 0 and d2[4]+d2[5]; continue
                // rechecks the same point, so another anchor on it is scored too.
                if (a >= 0 && ints[anchorOff + a] == pt) {
                    val tailCost = tailWeight * tail
                    val total = floats[floatBase + 4 + a] + tailCost
                    if (total < bestCost) {
                        bestK = a
                        bestCost = total
                        bestTail = tailCost
                    }
                    a--
                    continue
                }
                tail += d2[keyBase + pt]
                if (pt == first) {
                    break
                }
                pt--
            }
        }
        finishedK = bestK
        finishedTail = bestTail
        // A negative lookup result is taken as a new word and gets the next record index.
        var rec = seen.get(word)
        if (rec < 0) {
            rec = recN
            recN = rec + 1
            // Full arrays double in size; parts grow 12 per record and text 32 per record.
            if (rec == recId.size) {
                val grown = rec * 2
                recId = recId.copyOf(grown)
                recSpatial = recSpatial.copyOf(grown)
                recLen = recLen.copyOf(grown)
                recParts = recParts.copyOf(rec * 24)
                recChars = recChars.copyOf(rec * 64)
            }
            seen.put(word, rec)
            recId[rec] = word
        } else if (!(bestCost < recSpatial[rec])) {
            return
        }
        recSpatial[rec] = bestCost
        val partsAt = rec * 12
        val k = finishedK
        // When no anchor was scored, bestK is -1, the parts are zeroed and the spatial cost stays
        // Float.MAX_VALUE.
        if (k >= 0) {
            val from = k * 12 + (floatStride * slot + 4 + anchorCap)
            floats.copyInto(recParts, partsAt, from, from + 12)
            // Part 5 holds the tail cost chosen above; it is set only here.
            recParts[partsAt + 5] = finishedTail
        } else {
            recParts.fill(0f, partsAt, partsAt + 12)
        }
        // Stored text is the slot prefix, capped at 32 characters.
        val n = min(ints[intStride * slot + 3], 32)
        chars.copyInto(recChars, rec * 32, slot * 32, slot * 32 + n)
        recLen[rec] = n
    }

    /** Max-heap sift over [order] by spatial cost, ties by record index. */
    fun siftDownOrder(start: Int, n: Int) {
        var i = start
        while (true) {
            val left = i * 2 + 1
            if (left >= n) {
                return
            }
            var child = left + 1
            if (child < n) {
                val l = order[left]
                val r = order[child]
                val cmp = recSpatial[l].compareTo(recSpatial[r])
                // Picks the larger child, and on equal cost the one with the higher record index.
                if (if (cmp != 0) cmp >= 0 else l >= r) {
                    child = left
                }
            } else {
                child = left
            }
            val top = order[i]
            val below = order[child]
            val cmp = recSpatial[top].compareTo(recSpatial[below])
            // Stops when the parent is already at least as large, which keeps this a max-heap for
            // the ascending sort in search.
            if (if (cmp != 0) cmp >= 0 else top >= below) {
                break
            }
            val t = order[i]
            order[i] = order[child]
            order[child] = t
            i = child
        }
    }
}
