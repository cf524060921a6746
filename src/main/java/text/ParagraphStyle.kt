/*
 * Paragraph attributes with value equality, a lineHeight sign check at construction and a merge
 * that passes another style's values to CachedResult.merge. Alignment, direction, line break and
 * hyphens are Int codes, and lineHeight is a Long read through KeyboardColors. For that reason
 * equality, the sign check and toString go through helpers instead of plain comparisons of the
 * fields.
 */
package text

import style.HyphensKind
import style.LineBreakKind
import style.LineHeightStyle
import style.TextAlignKind
import style.TextDirectionKind
import style.TextIndent
import style.TextMotion
import unit.KeyboardColors
import util.Preconditions

class ParagraphStyle (
    val textAlign: Int,
    val textDirection: Int,
    val lineHeight: Long,
    val textIndent: TextIndent?,
    val platformStyle: NavDestination?,
    val lineHeightStyle: LineHeightStyle?,
    val lineBreak: Int,
    val hyphens: Int,
    val textMotion: TextMotion?
) : AutocommitProfile {

    /**
     * The check is written as not (value >= 0) rather than value < 0, so a NaN line height also
     * fails. For example, -1.5 fails, 0 passes and NaN fails.
     */
    init {
        // An unspecified line height skips the sign check
        if (!KeyboardColors.equal(lineHeight, KeyboardColors.UNSPECIFIED) && !(KeyboardColors.value(lineHeight) >= 0.0f)) {
            Preconditions.fail("lineHeight can't be negative (${KeyboardColors.value(lineHeight)})")
        }
    }

    /**
     * Merges this style with [other] through [CachedResult.merge].
     *
     * @param other [ParagraphStyle] whose attributes are passed to the merge.
     * @return a resulting merged [ParagraphStyle], or this style when [other] is null.
     */
    fun merge(other: ParagraphStyle?): ParagraphStyle {
        // In case other is null, default to current style
        if (other == null) return this

        // Only the other style's fields are passed; how each one combines with this base is
        // decided inside CachedResult.merge.
        return CachedResult.merge(
            this,                 // base
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion
        )
    }

    override fun equals(other: Any?): Boolean {
        // identity check
        if (this === other) return true

        // type check
        if (other !is ParagraphStyle) return false

        // lineHeight is compared with KeyboardColors.equal, the same helper the init check uses,
        // while the Int codes and nullable objects use ==.
        return this.textAlign == other.textAlign &&
                this.textDirection == other.textDirection &&
                KeyboardColors.equal(lineHeight, other.lineHeight) &&
                this.textIndent == other.textIndent &&
                this.platformStyle == other.platformStyle &&
                this.lineHeightStyle == other.lineHeightStyle &&
                this.lineBreak == other.lineBreak &&
                this.hyphens == other.hyphens &&
                this.textMotion == other.textMotion
    }

    /**
     * Folds the same nine fields that equals compares with the usual multiplier of 31, in the same
     * order, and each null field contributes 0.
     */
    override fun hashCode(): Int {
        // Start with the initial seed value
        var result = textAlign.hashCode()

        result = 31 * result + textDirection.hashCode()

        result = 31 * result + lineHeight.hashCode()

        result = 31 * result + (textIndent?.hashCode() ?: 0)

        result = 31 * result + (platformStyle?.hashCode() ?: 0)

        result = 31 * result + (lineHeightStyle?.hashCode() ?: 0)

        result = 31 * result + lineBreak.hashCode()

        result = 31 * result + hyphens.hashCode()

        result = 31 * result + (textMotion?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        // The Int codes and the line height are rendered through the describe and format helpers,
        // not printed as raw values; the other fields use their own toString.
        return "ParagraphStyle(" +
                "textAlign=${TextAlignKind.describe(textAlign)}, " +
                "textDirection=${TextDirectionKind.describe(textDirection)}, " +
                "lineHeight=${KeyboardColors.format(lineHeight)}, " +
                "textIndent=$textIndent, " +
                "platformStyle=$platformStyle, " +
                "lineHeightStyle=$lineHeightStyle, " +
                "lineBreak=${LineBreakKind.describe(lineBreak)}, " +
                "hyphens=${HyphensKind.describe(hyphens)}, " +
                "textMotion=$textMotion)"
    }
}
