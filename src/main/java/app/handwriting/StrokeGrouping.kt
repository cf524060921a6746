package app.handwriting

import kotlin.math.max
import kotlin.math.min

/**
 * Groups handwriting strokes into symbols based on their spatial adjacency.
 *
 * <p>The key features are:
 * <ul>
 *   <li>Keep strokes on the same vertical level together
 *   <li>Be aware of height changes
 *   <li>Use a sliding window of preceding bounding boxes to avoid over grouping.
 * </ul>
 */
object StrokeGrouping {
    /**
     * Groups strokes based on their space adjacency.
     *
     * @return a grouping list, same size as symbols. Each entry represents group id of the symbol at
     * the same index.
     */
    fun groupStrokes(boundingBoxes: ArrayList<StrokeBox>, minLineHeight: Float): IntArray {
        // Ids start at 0 and only grow by one, so each group is a contiguous run of indexes.
        var groupId = 0
        val groups = IntArray(boundingBoxes.size)

        if (boundingBoxes.isNotEmpty()) {
            // referenceBox is the union of the current group. windowStart is the group's first
            // index.
            var referenceBox = boundingBoxes[0]
            var windowStart = 0
            for (i in 1 until boundingBoxes.size) {
                val box = boundingBoxes[i]
                // Extend the window with preceding boxes of the current group that overlap it horizontally.
                var windowBox = boundingBoxes[i - 1]
                // Never walks back past windowStart, so the window stays inside the current group.
                for (j in i - 2 downTo windowStart) {
                    val lastBox = boundingBoxes[j]
                    // A negative value means no horizontal overlap. Touching edges (0) still count
                    // as overlap.
                    if (min(windowBox.maxX, lastBox.maxX) - max(windowBox.minX, lastBox.minX) < 0) {
                        // Stop at the first box that no longer overlaps the window.
                        break
                    }
                    windowBox = windowBox.union(lastBox)
                }

                // The box is more than about 3x taller. Example: a reference of 10 against a box
                // of 40 gives 10 < 13.2, so it merges.
                if (referenceBox.height < box.height * LINE_HEIGHT_TOLERANCE_RATIO) {
                    // A much taller stroke joins the current group.
                    referenceBox = referenceBox.union(box)
                    groups[i] = groupId
                    continue
                }
                // The floor of 1 keeps flat strokes such as dashes from making the thresholds
                // zero.
                val referenceHeight = maxOf(referenceBox.height, 1f)
                // Example: a reference of 50 with minLineHeight 10 gives 20, so a box 15 high
                // joins.
                val minHeight = maxOf(MIN_STROKE_HEIGHT_RATIO * referenceHeight, minLineHeight)
                if (box.height < minHeight) {
                    // A smaller tone mark, dot, etc. belongs to the same group
                    referenceBox = referenceBox.union(box)
                    groups[i] = groupId
                    continue
                }
                // Overlap is below half the shorter height. Example: heights 40 and 20 with 8 of
                // overlap give 8 < 10.
                if (min(referenceBox.maxY, box.maxY) - max(referenceBox.minY, box.minY) < minOf(referenceBox.height, box.height) * MIN_OVERLAP_HEIGHT_RATIO) {
                    // Too little vertical overlap with the group: keep it in the same group.
                    referenceBox = referenceBox.union(box)
                    groups[i] = groupId
                    continue
                }

                // Width of the sliding window, at least a fraction of the reference height.
                val normalizedWidth = max(windowBox.width, referenceHeight * NORMALIZED_BASE_HEIGHT_RATIO)
                // Left/right bound of the window, centered on the window box.
                val left = (windowBox.minX + windowBox.maxX) / 2 - normalizedWidth / 2
                val right = left + normalizedWidth
                // Example: a stroke 20 tall counts as a tone when it is narrower than 6.
                val thisIsPotentialTone = box.width < MAX_TONE_WIDTH_RATIO * box.height
                val prevIsPotentialTone = windowBox.width < MAX_TONE_WIDTH_RATIO * maxOf(windowBox.height, 1f)
                if (thisIsPotentialTone) {
                    val center = (box.minX + box.maxX) / 2
                    // After a wider window, the center must also sit at least 15% of the window
                    // width left of its right edge.
                    if (center >= left && center <= right && (prevIsPotentialTone || center < windowBox.maxX - MIN_CHINESE_TONE_MARK_WIDTH_RATIO * normalizedWidth)) {
                        // A narrow stroke centered within the window starts a new group.
                        windowStart = i
                        referenceBox = box
                        groups[i] = ++groupId
                        continue
                    }
                    referenceBox = referenceBox.union(box)
                    groups[i] = groupId
                } else {
                    // A stroke that overlaps the normalized window widely enough starts a new group;
                    // otherwise it is merged into the current one.
                    val overlapWidth = min(right, box.maxX) - max(left, box.minX)
                    val overlapRatio = if (prevIsPotentialTone) MIN_NEXT_CHINESE_OVERLAP_RATIO else MIN_CHINESE_OVERLAP_RATIO
                    // Example: window 10 to 30, box 12 to 28, overlap 16 >= 0.6 * 16 = 9.6, so a
                    // new group starts.
                    if (overlapWidth >= overlapRatio * min(box.width, normalizedWidth)) {
                        // A Chinese-like character. Start a new group.
                        windowStart = i
                        referenceBox = box
                        groups[i] = ++groupId
                        continue
                    }
                    referenceBox = referenceBox.union(box)
                    groups[i] = groupId
                }
            }
        }
        return groups
    }

    /**
     * Returns whether there are at least two groups, no group is much wider than tall, and the
     * whole input is not much wider than the largest group.
     */
    fun isSingleLine(boxes: List<StrokeBox>, groups: IntArray): Boolean {
        // Precondition: groups comes from groupStrokes for these boxes, so it is the same size and
        // made of contiguous runs.
        if (boxes.isEmpty() || groups.max() < 1) {
            // Empty input or a single group.
            return false
        }

        // Find maximum symbol size.
        var maxSymbolSize = 0f
        var boxIndex = 0
        // Merges each run of equal ids into one group box.
        while (boxIndex < boxes.size) {
            var groupBox: StrokeBox = boxes[boxIndex]
            var nextIndex = boxIndex + 1
            while (nextIndex < boxes.size && groups[nextIndex] == groups[boxIndex]) {
                groupBox = groupBox.union(boxes[nextIndex])
                nextIndex++
            }

            val groupBoxHeight = maxOf(groupBox.height, 1f)
            // Example: a height of 10 with a width over 16 rejects the whole input.
            if (groupBox.width > LINE_ASPECT_RATIO * groupBoxHeight) {
                return false
            }
            // A tall narrow group still counts at 0.3 of its height.
            maxSymbolSize = maxOf(maxSymbolSize, groupBox.width, groupBox.height * NORMALIZED_BASE_HEIGHT_RATIO)
            boxIndex = nextIndex
        }

        val input = boxes.reduce { box, boundingBox -> box.union(boundingBox) }

        // Example: a largest symbol of 20 allows a total width of up to 32.
        return input.width <= LINE_ASPECT_RATIO * maxSymbolSize
    }

    /** Returns whether the model tag's base language is not a boxed-script language, e.g. Chinese.  */
    fun isNotBoxedLanguage(modelTag: String): Boolean {
        // Only the base code is checked, so "zh-hant" and "ja-jp" both return false.
        val lowerCaseTag = modelTag.lowercase()
        val baseLang = lowerCaseTag.substringBefore('-')
        return baseLang !in BOXED_SCRIPT_LANGUAGES
    }

    /** Returns whether the model tag's base language is an RTL (right-to-left) language. e.g. Arabic, Hebrew.  */
    fun isRtlLanguage(modelTag: String): Boolean {
        val lowerCaseTag = modelTag.lowercase()
        val baseLang = lowerCaseTag.substringBefore('-')
        // Both "he" and "iw" are listed, so either Hebrew code matches.
        return baseLang in RTL_LANGUAGES
    }

    // Languages written in boxed scripts, identified by their base language code.
    private val BOXED_SCRIPT_LANGUAGES: Set<String> = setOf("zh", "ja", "ko")

    // A group of RTL language that only the base language code is needed to identify them. No
    // subtag or script matters.
    private val RTL_LANGUAGES: Set<String> =
        setOf(
            "ar", // Arabic
            "fa", // Persian
            "ur", // Urdu
            "ps", // Pashto
            "ckb", // Central Kurdish
            "sd", // Sindhi
            "ug", // Uyghur
            "he", "iw", // Hebrew
            "yi", // Yiddish
            "dv" // Dhivehi
        )

    // A symbol is treated as Chinese character if its overlapping width is larger than about 60% of
    // the symbol width after scale normalization. Note that a weak tone mark might be Chinese-like as
    // well. See the next one for that case.
    private const val MIN_CHINESE_OVERLAP_RATIO = 0.6f

    // If a symbol follows a Chinese tone mark, the previous symbol often has a wide bounding box
    // overlapping with the current symbol. It requires strong overlapping to test a Chinese.
    private const val MIN_NEXT_CHINESE_OVERLAP_RATIO = 0.8f

    // A narrow stroke after a wider one starts a new group only if its center lies left of the
    // window's right edge by at least this fraction of the window width.
    private const val MIN_CHINESE_TONE_MARK_WIDTH_RATIO = 0.15f

    // A stroke narrower than this fraction of its height is treated as a potential tone mark.
    private const val MAX_TONE_WIDTH_RATIO = 0.3f

    /**
     * Limits both each group's width-to-height ratio and the input width relative to the largest
     * symbol.
     */
    private const val LINE_ASPECT_RATIO = 1.6f

    /**
     * A box more than about 3x the reference height joins the current group.
     */
    private const val LINE_HEIGHT_TOLERANCE_RATIO = 0.33f

    // Strokes lower than this fraction of the reference height stay in the current group.
    private const val MIN_STROKE_HEIGHT_RATIO = 0.4f

    /**
     * Boxes whose vertical overlap is below half the shorter height stay in the current group.
     */
    private const val MIN_OVERLAP_HEIGHT_RATIO = 0.5f

    /**
     * Minimum window width and symbol size, as a fraction of height.
     */
    private const val NORMALIZED_BASE_HEIGHT_RATIO = 0.3f
}
