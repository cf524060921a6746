package app.nextsentence

import java.util.HashMap
import java.util.Locale

object PostAcceptEvaluator {
    internal fun evaluate(
        userMovedSinceCommit: Int,
        textBeforeCommit: String,
        suggestion: String,
        currentText: String,
    ): PostAcceptVerdict {
        // An empty textBeforeCommit gives an empty tail, which skips region analysis and goes
        // straight to the whole-text check.
        val snapshotTail = textBeforeCommit.takeLast(30)
        // ── Region analysis only when the cursor stayed put and the field still
        // has the snapshot tail where the snapshot ended.
        if (userMovedSinceCommit == 0 && snapshotTail.isNotEmpty() &&
            currentText.startsWith(snapshotTail, textBeforeCommit.length - snapshotTail.length)) {
            // ── Region: the text after the snapshot, capped in length.
            val typedAfter =
                if (currentText.length > textBeforeCommit.length) currentText.substring(textBeforeCommit.length) else ""
            // Caps the region at twice the suggestion length plus 16. For example, a 10-char
            // suggestion keeps the last 36 typed chars.
            val region = typedAfter.takeLast(suggestion.length * 2 + 16)
            // ── Verbatim: the suggestion still appears unchanged in the region.
            if (region.contains(suggestion)) {
                return PostAcceptVerdict(
                    outcome = "kept", deletedFraction = 0.0, wordsAdded = 0, regionText = region,
                )
            }
            // ── Token diff: multiset match of suggestion tokens against region tokens.
            val sugTokens = tokenize(suggestion)
            val regionTokens = tokenize(region)
            if (sugTokens.isEmpty()) {
                // Suggestion had no word chars at all; nothing to compare.
                return PostAcceptVerdict(
                    outcome = "context_changed", deletedFraction = null,
                    wordsAdded = null, regionText = region,
                )
            }
            // Multiset counts: each region token can match at most one suggestion token, so a
            // repeated word must appear as often in the region.
            val avail: MutableMap<String, Int> = HashMap()
            for (t in regionTokens) avail[t] = (avail[t] ?: 0) + 1
            var matched = 0
            for (tok in sugTokens) {
                val n = avail[tok] ?: 0
                if (n > 0) {
                    avail[tok] = n - 1
                    matched++
                }
            }
            // Despite its name, this is the fraction matched. For example, 3 of 4 tokens found
            // gives 0.75, outcome "edited" and deletedFraction 0.25.
            val deleted = matched.toDouble() / sugTokens.size
            var added = 0
            // Region tokens left unmatched count as words the user added.
            for (n in avail.values) added += n
            // "kept" needs every token matched and nothing extra. At least half matched means
            // "edited".
            val outcome =
                if (deleted >= 1.0 && added == 0) "kept"
                else if (deleted >= 0.5) "edited"
                else "deleted"
            return PostAcceptVerdict(
                outcome = outcome,
                deletedFraction = 1.0 - deleted,
                wordsAdded = added,
                regionText = region,
            )
        }
        // When the cursor moved or the tail is no longer in place, only a verbatim match
        // anywhere counts as kept.
        if (currentText.contains(suggestion)) {
            return PostAcceptVerdict(
                outcome = "kept", deletedFraction = 0.0, wordsAdded = 0, regionText = null,
            )
        }
        return PostAcceptVerdict(
            outcome = "context_changed", deletedFraction = null,
            wordsAdded = null, regionText = null,
        )
    }

    internal fun tokenize(s: String): List<String> {
        val out = ArrayList<String>()
        // Lowercases with the ROOT locale and keeps only letters, digits, marks and apostrophes. A
        // chunk that is all punctuation is dropped.
        for (raw in s.split(Regex("\\s+"))) {
            // Drop anything non-word/apostrophe characters. Unicode letters and
            // digits are preserved so non-English users don't lose tokens.
            val cleaned = Regex("[^\\p{L}\\p{N}\\p{M}']").replace(raw.lowercase(Locale.ROOT), "")
            if (cleaned.isNotBlank()) out.add(cleaned)
        }
        // Zero or one token may be unspaced text. A single word in a listed script is split into
        // one-character tokens.
        if (out.size <= 1) {
            val word = out.firstOrNull() ?: return emptyList()
            // Scripts written without spaces: CJK, kana, Thai, Lao, Myanmar, Khmer.
            val hasCjk = word.any { ch ->
                val c = ch.code
                (c in 0x3400..0x4DBF) || (c in 0x4E00..0x9FFF) || (c in 0xF900..0xFAFF) ||
                    (c in 0x3040..0x30FF) || (c in 0x0E00..0x0EFF) || (c in 0x1000..0x109F) ||
                    (c in 0x1780..0x17FF)
            }
            if (!hasCjk) return out
            // Fall back to per-character tokens.
            return word.map { it.toString() }
        }
        return out
    }
}
