/*
 * Drops low-scoring English predictions that look like a high-scoring sibling prediction with more
 * words glued on. filterPredictions returns non-English lists unchanged. Otherwise it removes each
 * prediction for which shouldKeepCandidate returns true, passing the other predictions in as
 * scored siblings. shouldKeepCandidate runs its cheap checks first, then looks for a sibling
 * prefix whose leftover tail canSplitIntoWords accepts. Only after that does it call the
 * suspending englishWordExists.
 */
package app.spelling

import app.autocorrect.Candidate

object CandidateFilter {

    // Removes English candidates that are a confident sibling glued to further words.
    suspend fun filterPredictions(
        predictions: List<Candidate>,
        input: String,
        language: String,
        localeMightContainWord: (String) -> Boolean,
        englishWordExists: suspend (String) -> Boolean,
    ): List<Candidate> {
        // Takes the primary subtag, so "en-US" and "en_GB" both become "en".
        val primary = language.substringBefore('-').substringBefore('_')
        if (!primary.equals("en", ignoreCase = true)) return predictions

        val scoredSiblings = predictions.map { candidate ->
            candidate.word to candidate.score
        }

        // The locale check on the typed input runs at most once per call, and only if some
        // candidate reaches that test in shouldKeepCandidate.
        val englishLikelyLazy = lazy(LazyThreadSafetyMode.NONE) {
            localeMightContainWord(input)
        }

        val suppressionSnapshot: () -> Boolean = { englishLikelyLazy.value }

        return predictions.filterNot { candidate ->
            shouldKeepCandidate(
                candidate = candidate.word,
                score = candidate.score,
                typedWord = input,
                isFromGlide = candidate.isFromGlide,
                isCorrection = candidate.isAutocorrect,
                siblings = scoredSiblings.filterNot { it.first == candidate.word },
                isWord = localeMightContainWord,
                englishWordExists = englishWordExists,
                typedRunOn = suppressionSnapshot,
            )
        }
    }

    private val FUNCTION_WORDS = setOf(
        "i", "you", "he", "she", "it", "we", "they",
        "me", "him", "her", "them",
        "my", "your", "his", "its", "our", "their",
        "that", "this", "these", "those",
        "is", "are", "was", "were",
        "the", "and", "but", "to", "of", "for", "with", "not",
    )

    /**
     * True only when the all-letter string splits fully into allowed words and its first word is a
     * function word. A single letter counts only as a trailing "i", and other non-function words
     * need four or more letters and isWord. Example: "itis" splits as "it" plus "is", while
     * "itcat" fails because "cat" is too short.
     */
    fun canSplitIntoWords(s: String, isWord: (String) -> Boolean): Boolean {
        if (s.isEmpty()) return false
        if (s.any { !it.isLetter() }) return false
        val n = s.length
        // canReach[i] is true when s from index i onward splits into allowed words.
        val canReach = BooleanArray(n + 1)
        canReach[n] = true
        for (i in n - 1 downTo 0) {
            var ok = false
            for (j in (i + 1)..n) {
                if (!canReach[j]) continue
                val w = s.substring(i, j)
                val isLastSegment = j == n
                val allowed = when {
                    w.length == 1 -> isLastSegment && w in FUNCTION_WORDS
                    w in FUNCTION_WORDS -> true
                    w.length >= 4 && isWord(w) -> true
                    else -> false
                }
                if (allowed) { ok = true; break }
            }
            canReach[i] = ok
        }
        return (1..n).any { len ->
            val prefix = s.substring(0, len)
            canReach[len] && prefix in FUNCTION_WORDS &&
                (prefix.length > 1 || len == n)
        }
    }

    // True when the candidate is a confident sibling followed by a run of words
    // and is not itself a known English word.
    suspend fun shouldKeepCandidate(
        candidate: String,
        score: Double?,
        typedWord: String,
        isFromGlide: Boolean,
        isCorrection: Boolean,
        siblings: List<Pair<String, Double?>>,
        isWord: (String) -> Boolean,
        englishWordExists: suspend (String) -> Boolean,
        typedRunOn: () -> Boolean,
    ): Boolean {
        if (isFromGlide || isCorrection) return false
        // A null score keeps the candidate; only candidates scoring 5.0 or less can be removed.
        if ((score ?: return false) > 5.0) return false

        val lower = candidate.lowercase()
        // Capping at 32 letters also bounds the quadratic substring search in canSplitIntoWords.
        if (lower.length > 32) return false
        if (lower.any { !it.isLetter() }) return false

        val trimmed = typedWord.lowercase()
        if (lower == trimmed) return false
        // A candidate that merely extends what was typed is kept when the typed input passes the
        // locale check.
        if (trimmed.isNotEmpty() && lower.startsWith(trimmed) && typedRunOn()) return false

        if (siblings.isEmpty()) return false

        data class CompoundSplit(val head: Pair<String, Double?>, val tail: String)

        val compoundSplit = siblings.firstNotNullOfOrNull { (siblingWord, siblingScore) ->
            val base = siblingWord.lowercase()
            if (base.length < 3 || base == lower) return@firstNotNullOfOrNull null
            /**
             * The sibling must score at least 60 and be a proper prefix of the candidate, so the
             * tail is never empty. Example: sibling "hello" at 70 and candidate "helloitis" at 3
             * leave the tail "itis".
             */
            val startsWithBase = lower.startsWith(base) && siblingScore != null && siblingScore >= 60.0
            if (!startsWithBase) return@firstNotNullOfOrNull null
            val tail = lower.substring(base.length)
            if (canSplitIntoWords(tail, isWord)) {
                CompoundSplit(head = siblingWord to siblingScore, tail = tail)
            } else null
        }

        return when {
            // Removal also requires that the candidate is not itself a known English word.
            compoundSplit != null -> !englishWordExists(candidate)
            else -> false
        }
    }
}
