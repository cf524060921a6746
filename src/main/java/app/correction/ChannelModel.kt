package app.correction

import java.io.InputStream

/**
 * The learned channel: how often a key is typed in place of another. Read from a
 * "<lang>_channel.tsv" file of `typed<TAB>intended<TAB>count` lines; '#' starts a comment.
 */
class ChannelModel private constructor(private val counts: Map<Long, Int>, private val totals: Map<Char, Int>) {

    /**
     * -log10 of the chance that [intended] comes out as [typed], with add-one smoothing over the
     * alphabet; 0 for a correct key.
     */
    fun cost(typed: Char, intended: Char): Double {
        if (typed == intended) return 0.0
        val n = counts[key(typed, intended)] ?: 0
        val total = totals[intended] ?: 0
        return -Math.log10((n + 1.0) / (total + ALPHABET))
    }

    companion object {
        private const val ALPHABET = 26.0

        private fun key(typed: Char, intended: Char): Long = (typed.code.toLong() shl 16) or intended.code.toLong()

        fun parse(stream: InputStream): ChannelModel {
            val counts = HashMap<Long, Int>()
            val totals = HashMap<Char, Int>()
            stream.bufferedReader().forEachLine { raw ->
                val line = raw.substringBefore('#').trim()
                if (line.isEmpty()) return@forEachLine
                val parts = line.split('\t')
                if (parts.size < 3 || parts[0].length != 1 || parts[1].length != 1) return@forEachLine
                val n = parts[2].trim().toIntOrNull()?.takeIf { it > 0 } ?: return@forEachLine
                val typed = parts[0][0].lowercaseChar()
                val intended = parts[1][0].lowercaseChar()
                counts.merge(key(typed, intended), n, Int::plus)
                totals.merge(intended, n, Int::plus)
            }
            return ChannelModel(counts, totals)
        }
    }
}
