package app.currency

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.max
import kotlin.math.min

/**
 * A [Density] that multiplies [base]'s density by [densityScale] and its font scale by
 * [extraFontScale]. With [capToReaderFont], sp conversions are bounded by [base]'s own
 * font scaling.
 */
internal data class ScaledImeDensity(
    private val base: Density,
    private val densityScale: Float,
    private val extraFontScale: Float,
    private val capToReaderFont: Boolean,
) : Density {
    /**
     * Both values are read once, at construction. For example, base density 2.0 with densityScale
     * 0.8 stays 1.6.
     */
    override val density: Float = base.density * densityScale
    override val fontScale: Float = base.fontScale * extraFontScale

    // base's own sp -> dp conversion, and its dp -> sp inverse
    private val reader: (Float) -> Float = { fontSp -> with(base) { fontSp.sp.toDp() }.value }
    private val readerInverse: (Float) -> Float = { fontDp -> with(base) { fontDp.dp.toSp() }.value }

    // sp -> dp; when capped, the result is bounded by base's conversion of the scaled and unscaled size.
    override fun TextUnit.toDp(): Dp {
        // Em or unspecified units throw IllegalStateException.
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        if (capToReaderFont) {
            val displayBaseForSp = value
            val fontScaleForSp = extraFontScale * densityScale
            val pxPerDp = reader((fontScaleForSp * displayBaseForSp) / densityScale) * densityScale
            // The capped result never exceeds max(1.5 × size, base's dp for size) / densityScale.
            // With base fontScale 1 and densityScale 1, 16sp gives 19.2dp at extraFontScale 1.2,
            // but is capped to 24dp at 2.0.
            return (min(pxPerDp, max(1.5f * displayBaseForSp, reader(displayBaseForSp))) / densityScale).dp
        }
        // The uncapped path scales the sp value and lets base convert it, so the fontScale
        // override above is not consulted.
        val withExtraFontScale = this * extraFontScale
        return with(base) { withExtraFontScale.toDp() }
    }

    // Inverse: dp -> sp.
    override fun Dp.toSp(): TextUnit {
        if (capToReaderFont) {
            val displayDensityPx = value * densityScale
            val fontScalePx = extraFontScale * densityScale
            val splitReader = readerInverse(displayDensityPx / densityScale) * densityScale
            // This mirrors the bounds of the capped toDp, in the opposite direction.
            val measuredPx = max(splitReader / fontScalePx, min(displayDensityPx / 1.5f, readerInverse(displayDensityPx)))
            return measuredPx.sp
        }
        val dpValue = this
        return with(base) { dpValue.toSp() }.let { r ->
            r / extraFontScale
        }
    }

    /**
     * Pixel conversions use the scaled density, not base's.
     */
    override fun Float.toDp(): Dp = (this / density).dp

    override fun Dp.toPx(): Float = value * density

    override fun toString(): String {
        return "ScaledImeDensity(base=$base, densityScale=$densityScale, extraFontScale=$extraFontScale, capToReaderFont=$capToReaderFont)"
    }
}
