package app.nextsentence

import app.autocorrect.PredictionManager
import java.util.Arrays

/**
 * [TokenFilter] backed by the engine's dictionary and a [WordRankIndex]
 * of common words.
 */
class CommonWordLookup(private val engine: PredictionManager, private val commonWords: WordRankIndex) : TokenFilter {

    /**
     * Keys are lowercased, so lookup ignores case.
     */
    override fun toTokenId(word: String): Int? = commonWords.ranks[word.lowercase()]

    override fun isStopToken(s: String): Boolean = false

    override fun isEmptyToken(word: String): Boolean {
      return engine.isKnownWord(word)
    }

    override fun isValidToken(s: String): Boolean {
      val q = s.lowercase()
      if (q.isEmpty()) return false
      val idx = Arrays.binarySearch(commonWords.sorted, 0, commonWords.sorted.size,  q)
      // An exact hit is skipped, so a word alone is not valid: in ["car","cat","dog"], "ca"
      // matches "car" but "dog" gives index 3 and false.
      val i = if (idx >= 0) idx + 1 else -(idx + 1)
      // The entry right after q's sorted position is the one that would start with q
      return i < commonWords.sorted.size && commonWords.sorted[i].startsWith(q)
    }

}
