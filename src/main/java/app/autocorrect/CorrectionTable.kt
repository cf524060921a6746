/*
 * Holds a sorted word list packed into one byte array, word i spanning offsets[i] until
 * offsets[i+1], with per-word correction indices and frequencies.
 */
package app.autocorrect

class CorrectionTable(
    val blob: ByteArray,
    val offsets: IntArray,
    val correctionIndex: IntArray,
    val frequencies: ByteArray,
    val corrections: Array<String>,
    val maxFrequency: Int
) {
    val wordCount: Int get() = frequencies.size

    companion object {
        @JvmStatic
        val EMPTY: CorrectionTable =
            CorrectionTable(ByteArray(0), IntArray(1), IntArray(0), ByteArray(0), emptyArray(), 1)
    }
}
