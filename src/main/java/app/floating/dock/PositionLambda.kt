/*
 * Either packs two ints into one Long for s1.j_2, or tests whether a ReadingCandidate strictly
 * surrounds a range.
 */
package app.floating.dock

import app.spelling.ReadingCandidate

class PositionLambda(
    @JvmField val first: Int,
    @JvmField val second: Int,
    @JvmField val variant: Int
) : Wb.c_2 {

    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                value as s1.c_2
                val y = -second
                // x goes into the high 32 bits, y into the low 32 bits
                val packed = (first.toLong() shl 32) or (y.toLong() and 0xffffffffL)
                s1.j_2(packed)
            }
            else -> {
                val readingCandidate = value as ReadingCandidate
                readingCandidate.start < first && second < readingCandidate.end
            }
        }
    }
}
