package app.nextsentence

import android.content.Context
import app.autocorrect.PredictionManager
import app.dictionary4.UserDictionaryWordCache
import java.util.Arrays
import java.util.concurrent.CancellationException

object CommonWordLoader {
    private val MAX_TOKENS = 20000

    /**
     * One index is cached; a call with another key rebuilds it and replaces it. Concurrent callers
     * may both build it, and the last write wins.
     */
    @Volatile private var common: WordRankIndex? = null

    fun loadCommonWords(engine: PredictionManager, key: String): WordRankIndex {
        common?.takeIf { it.key == key }?.let {
            return it
        }
        // 40000 slots keep 20000 entries under the default load factor, so no rehash happens.
        val ranks = HashMap<String, Int>(40000)

        var idx = 0
        for (w in engine.topCandidates(MAX_TOKENS).map { it.text })
          // idx advances even on duplicates, so a rank is the position of the word's first case
          // variant: ["The","the","a"] gives the=0, a=2.
          ranks.putIfAbsent(w.lowercase(), idx++)
        val sorted = ranks.keys.toTypedArray()
        // Must be sorted for the binary search in CommonWordLookup.isValidToken.
        if (sorted.size > 1) Arrays.sort(sorted)
        return WordRankIndex(key, ranks, sorted).also { result -> common = result }
    }

    fun firstSegmentLowercase(ranges: String): String {
      // "en-US" and "pt_BR" give "en" and "pt"; split always yields at least one element.
      return ranges.split('-', '_')
              .first()
              .lowercase()
    }

    /* If the last word of [currentText] has no rank in [words] but it, its
     * lowercase or its capitalized form is in the user dictionary, wraps
     * [words] in a [FragmentWordFilter] for that word.
     * Falls back to [words] on errors; cancellation is rethrown. */
    suspend fun checkCandidates(context: Context, words: TokenFilter, currentText: String): TokenFilter {
      val last = SuggestionWords.extractWord(currentText) ?: return words
      // A word that already has a rank needs no user dictionary lookup.
      if (words.toTokenId(last) != null) return words
      return try {
          val lastCore = last.lowercase()
          val lastCapitalCore = lastCore.replaceFirstChar { it.uppercaseChar() }
          val variants = listOf(last, lastCore, lastCapitalCore).distinct()
          if (variants.isEmpty()) return words
          if (variants.any { candidate -> UserDictionaryWordCache.isWordInDatabase(context.applicationContext, candidate) }) {
            FragmentWordFilter(words, last)
          } else {
            words
          }
      } catch (e: CancellationException) {
          // Cancellation is rethrown so the coroutine still stops; any other failure falls back to
          // [words].
          throw e
      } catch (e: Exception) {
          words
      }
    }
}
