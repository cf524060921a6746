/*
 * Picks a font size for auto-sized Compose text using only a few trial layouts. getFontSize lays
 * the text out at maxSp and keeps that size if nothing overflows. Otherwise it estimates a smaller
 * size from the width ratio and tests it, then one point less, then minSp, stopping at the first
 * that fits. hasOverflow, used by every check, treats an ellipsized last line or overflowed width
 * or height as not fitting.
 */
package app.paywall

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.TextAutoSizeLayoutScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.math.floor

data class FewSizesAutoSize(
    private val minSp: Float,
    private val maxSp: Float
) : TextAutoSize {
    
    companion object {
        fun hasOverflow(layout: TextLayoutResult): Boolean {
            val lineCount = layout.multiParagraph.lineCount
            val didExceedLastLine = lineCount > 0 && layout.isLineEllipsized(lineCount - 1)
            return didExceedLastLine || layout.didOverflowWidth || layout.didOverflowHeight
        }
    }

    override fun TextAutoSizeLayoutScope.getFontSize(
        constraints: Constraints,
        text: AnnotatedString
    ): TextUnit {
        val initialLayout = performLayout(constraints, maxSp.sp)
        
        // With unbounded width there is no width to scale against, so maxSp is kept even if the
        // layout overflows.
        if (!hasOverflow(initialLayout) || !constraints.hasBoundedWidth) {
            return maxSp.sp
        }
        
        val intrinsicWidth = initialLayout.multiParagraph.intrinsics.maxIntrinsicWidth
        val availableWidth = constraints.maxWidth.toFloat()
        val maxLines = initialLayout.layoutInput.maxLines
        // Scale maxSp by how much of the needed width fits into the available lines
        val estimatedFontSize = if (intrinsicWidth <= 0f || availableWidth <= 0f) {
            minSp
        } else {
            val safetyFactor = if (maxLines > 1) 0.9f else 0.98f
            // Example: width 300, one line, factor 0.98, maxSp 20 and intrinsic width 400 give
            // floor(14.7) = 14. The result is capped at 19 and raised to minSp if lower.
            floor(availableWidth * maxLines.coerceAtLeast(1) * safetyFactor * maxSp / intrinsicWidth)
                .coerceAtMost(floor(maxSp - 1f))
                .coerceAtLeast(minSp)
        }
        
        val fallbackSizes = listOf(estimatedFontSize, estimatedFontSize - 1f, minSp)
        val finalCandidates = fallbackSizes.map { size ->
            if (size < minSp) minSp else size
        }.distinct()
        
        for (candidateSize in finalCandidates) {
            // With minSp 10, the candidates are 14, 13 and 10, and 10 is returned without another
            // layout.
            if (candidateSize <= minSp) {
                return minSp.sp
            }
            
            val testLayout = performLayout(constraints, candidateSize.sp)
            if (!hasOverflow(testLayout)) {
                return candidateSize.sp
            }
        }
        
        return minSp.sp
    }
}
