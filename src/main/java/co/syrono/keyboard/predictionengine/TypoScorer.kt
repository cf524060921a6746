/*
 * Holds two nested records: a correction paired with a byte-sized frequency, and summary
 * statistics that print as a multi-line block.
 */
package co.syrono.keyboard.predictionengine

class TypoScorer {
    /**
     * Data class representing a typo correction and its frequency.
     */
    data class TypoData(
        val correction: String,
        val frequency: Byte,
    )

    data class TypoStatistics(
        val totalTypos: Int,
        val totalCorrections: Int,
        val maxFrequency: Int,
        val memoryUsageBytes: Long,
    ) {
        /**
         * Bytes are divided by 1024 twice, so 3145728 prints as 3.00 MB, and String.format uses
         * the default locale's decimal separator.
         */
        override fun toString(): String =
            """
            TypoStatistics:
              Total typos: $totalTypos
              Unique corrections: $totalCorrections
              Max frequency: $maxFrequency
              Memory usage: ${String.format("%.2f", memoryUsageBytes / 1024.0 / 1024.0)} MB
            """.trimIndent()
    }
}
