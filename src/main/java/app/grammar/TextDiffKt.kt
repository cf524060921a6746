@file:JvmName("TextDiffKt")
package app.grammar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.BreakIterator

const val ZERO = 0

/** Longest text that is diffed right away while composing; longer texts are diffed in the background. */
private const val MAX_DIFFABLE_LENGTH = 300

/**
 * Longest-common-subsequence tables grow with the product of the sequence lengths, so a word-level
 * diff is only done when both token lists stay within this limit.
 */
private const val LCS_ITEM_LIMIT = 800

/** Sentence limit for the sentence alignment; beyond it the whole text is shown as removed and added. */
private const val LCS_SENTENCE_LIMIT = 1000

/**
 * Shows [corrected] with the changes against [original] highlighted: removed text struck through,
 * added text emphasised.
 */
@Composable
fun DiffText(
    original: String,
    corrected: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    // Bright text means a dark background, so the lighter highlight colours are used there.
    val brightText = color.luminance() > 0.5f
    val deletedColor = Color(if (brightText) 0xFFFF8A80 else 0xFFC62828)
    val insertedColor = Color(if (brightText) 0xFF81C784 else 0xFF2E7D32)
    val segments =
        remember(original, corrected) {
            // Short texts are diffed during composition. Longer ones start as null and are filled
            // in by the effect below. Keying on both texts resets the state whenever either one
            // changes.
            mutableStateOf(
                if (original.length <= MAX_DIFFABLE_LENGTH && corrected.length <= MAX_DIFFABLE_LENGTH) {
                    diff(original, corrected)
                } else {
                    null
                },
            )
        }
    LaunchedEffect(original, corrected) {
        if (segments.value == null) {
            // This writes into the state remembered for these same texts. A change of either text
            // cancels this effect and starts a new one.
            segments.value = withContext(Dispatchers.Default) { diff(original, corrected) }
        }
    }
    // Until the background diff finishes, the corrected text is shown without highlights.
    val parts = segments.value ?: listOf(DiffSegment(corrected, DiffOperation.EQUAL))
    val text =
        buildAnnotatedString {
            var lastChar: Char? = null
            for ((index, segment) in parts.withIndex()) {
                if (segment.type == DiffOperation.INSERTED) {
                    // Keep a replaced word from running into its replacement.
                    val previous = parts.getOrNull(index - 1)
                    // Only a deletion directly followed by an insertion is checked. lastChar still
                    // holds the end of the deleted text here because it is updated after this
                    // check. A plain space is added when neither side of the join is whitespace,
                    // so "teh" replaced by "the" shows as "teh the".
                    if (previous?.type == DiffOperation.DELETED && lastChar != null && !lastChar.isWhitespace()) {
                        val firstChar = segment.text.firstOrNull()
                        if (firstChar != null && !firstChar.isWhitespace()) {
                            append(' ')
                        }
                    }
                }
                // Empty segments leave lastChar unchanged, so it always refers to the last
                // character actually shown.
                val segmentLastChar = segment.text.lastOrNull()
                if (segmentLastChar != null) {
                    lastChar = segmentLastChar
                }
                when (segment.type) {
                    DiffOperation.EQUAL -> append(segment.text)
                    DiffOperation.DELETED -> {
                        pushStyle(
                            SpanStyle(
                                color = deletedColor,
                                background = deletedColor.copy(alpha = 0.14f),
                                textDecoration = TextDecoration.LineThrough,
                            ),
                        )
                        append(segment.text)
                        pop()
                    }
                    DiffOperation.INSERTED -> {
                        pushStyle(
                            SpanStyle(
                                color = insertedColor,
                                fontWeight = FontWeight.Medium,
                                background = insertedColor.copy(alpha = 0.14f),
                            ),
                        )
                        append(segment.text)
                        pop()
                    }
                }
            }
        }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style.copy(textDirection = TextDirection.Content),
    )
}

/**
 * Diff [original] and [corrected]. Texts with few enough tokens are word-diffed directly; otherwise the
 * texts are aligned by sentence and only the changed sentences are word-diffed.
 */
fun diff(
    original: String,
    corrected: String,
): List<DiffSegment> =
    when {
        // This also covers two empty texts, which give one empty EQUAL segment.
        original == corrected -> listOf(DiffSegment(original, DiffOperation.EQUAL))
        // The limit counts tokens, including whitespace runs and single graphemes of unspaced
        // scripts, not characters.
        tokenize(original).size <= LCS_ITEM_LIMIT &&
            tokenize(corrected).size <= LCS_ITEM_LIMIT -> diffWords(tokenize(original), tokenize(corrected))
        else -> diffSentences(original, corrected)
    }

/**
 * Pair up sentences across [original] and [corrected] and word-diff only the changed sentences, so a
 * missing or added sentence doesn't derail the matching of the ones after it.
 */
private fun diffSentences(
    original: String,
    corrected: String,
): List<DiffSegment> {
    val origSentences = original.splitSentences()
    val corrSentences = corrected.splitSentences()
    // Too many sentences would make the alignment table too large, so fall back to a whole-text
    // removal/addition.
    if (origSentences.size > LCS_SENTENCE_LIMIT || corrSentences.size > LCS_SENTENCE_LIMIT) {
        return listOf(
            DiffSegment(original, DiffOperation.DELETED),
            DiffSegment(corrected, DiffOperation.INSERTED),
        )
    }
    return buildList {
        alignSentences(origSentences, corrSentences).forEach { (orig, corr) ->
            when {
                orig != null && corr != null ->
                    when {
                        origSentences[orig] == corrSentences[corr] ->
                            appendSegment(this, DiffSegment(origSentences[orig], DiffOperation.EQUAL))
                        else -> {
                            val origTokens = tokenize(origSentences[orig])
                            val corrTokens = tokenize(corrSentences[corr])
                            // Each changed sentence is checked against the token limit on its own.
                            // An oversized one is shown as fully removed and re-added.
                            if (origTokens.size <= LCS_ITEM_LIMIT && corrTokens.size <= LCS_ITEM_LIMIT) {
                                diffWords(origTokens, corrTokens).forEach { appendSegment(this, it) }
                            } else {
                                appendSegment(this, DiffSegment(origSentences[orig], DiffOperation.DELETED))
                                appendSegment(this, DiffSegment(corrSentences[corr], DiffOperation.INSERTED))
                            }
                        }
                    }
                orig != null -> appendSegment(this, DiffSegment(origSentences[orig], DiffOperation.DELETED))
                corr != null -> appendSegment(this, DiffSegment(corrSentences[corr], DiffOperation.INSERTED))
            }
        }
    }
}

/**
 * Align [orig] sentences to [corr] sentences so the most-similar, in-order sentences line up (LCS over
 * a similarity score). Unmatched sentences come back with a `null` counterpart, which the caller
 * renders as a pure insertion or deletion.
 */
private fun alignSentences(
    orig: List<String>,
    corr: List<String>,
): List<Pair<Int?, Int?>> {
    val origWords = orig.map { it.wordSet() }
    val corrWords = corr.map { it.wordSet() }
    // Score 2 for identical sentences, 1 when at least half of the combined words are shared, else 0.
    val isMatch =
        Array(orig.size) { i ->
            ByteArray(corr.size) { j ->
                when {
                    orig[i] == corr[j] -> 2
                    else -> {
                        val a = origWords[i]
                        val b = corrWords[j]
                        if (a.isNotEmpty() && b.isNotEmpty()) {
                            val shared = a.count { it in b }
                            // Shared words must be at least half of the union. With 4 words each
                            // and 3 shared, the union is 5 and 6 >= 5 scores 1; with 2 shared, the
                            // union is 6 and 4 < 6 scores 0.
                            if (shared * 2 >= b.size + a.size - shared) 1 else 0
                        } else {
                            0
                        }
                    }
                }.toByte()
            }
        }
    // dp[i][j] = best total score of an in-order alignment of orig[i..] with corr[j..].
    val dp = Array(orig.size + 1) { IntArray(corr.size + 1) }
    for (i in orig.indices.reversed()) {
        for (j in corr.indices.reversed()) {
            // A pair can only be taken when it scores above zero. Two unrelated sentences are
            // never paired; they show as a deletion plus an insertion instead.
            val pairBonus = if (isMatch[i][j] > ZERO) dp[i + 1][j + 1] + isMatch[i][j].toInt() else ZERO
            dp[i][j] = maxOf(pairBonus, maxOf(dp[i + 1][j], dp[i][j + 1]))
        }
    }
    return buildList {
        var i = ZERO
        var j = ZERO
        while (i < orig.size && j < corr.size) {
            val isMatch = isMatch[i][j]
            when {
                // This repeats the choice made in the table: the pair is taken only when it is
                // what produced dp[i][j].
                isMatch > ZERO && dp[i][j] == dp[i + 1][j + 1] + isMatch -> {
                    add(i to j)
                    i++
                    j++
                }
                // On a tie the original sentence is dropped first, so deletions come before the
                // insertions that replace them.
                dp[i + 1][j] >= dp[i][j + 1] -> {
                    add(i to null)
                    i++
                }
                else -> {
                    add(null to j)
                    j++
                }
            }
        }
        while (i < orig.size) {
            add(i to null)
            i++
        }
        while (j < corr.size) {
            add(null to j)
            j++
        }
    }
}

/**
 * The set of lowercased words in this sentence, with apostrophes inside words removed. Words in
 * scripts written without spaces become pairs of neighbouring grapheme clusters.
 */
private fun String.wordSet(): Set<String> =
    replace(INNER_APOSTROPHE, "").split(WORD_SEPARATORS).flatMap { token ->
        val t = token.lowercase()
        if (t.isEmpty()) {
            emptyList()
        } else if (containsCjk(t)) {
            val graphemes = splitGraphemes(t)
            // Neighbouring graphemes are paired so unspaced text still yields comparable units;
            // three characters give two pairs. A single grapheme is kept as it is.
            graphemes.zipWithNext { a, b -> a + b }.ifEmpty { graphemes }
        } else {
            listOf(t)
        }
    }.toSet()

/** Append [segment], merging it into the last one when they share the same [DiffOperation]. */
private fun appendSegment(
    segments: MutableList<DiffSegment>,
    segment: DiffSegment,
) {
    val last = segments.lastOrNull()
    if (last != null && last.type == segment.type) {
        // Merging keeps one segment per run of the same operation.
        segments[segments.lastIndex] = last.withText(last.text + segment.text)
    } else {
        segments.add(segment)
    }
}

/** Heuristic: did the model rewrite this text rather than only correct it? */
fun isRewrite(
    original: String,
    corrected: String,
): Boolean {
    val originalWords = countWords(original)
    // countWords counts non-blank sentence chunks, so this threshold and the counts below are in
    // those chunks.
    if (originalWords < 5) return false // too short to judge meaningfully

    val correctedWords = countWords(corrected)

    // Losing two or more sentences while both the sentence count and the text length shrink to 90%
    // or less is treated as a rewrite.
    val wordsLost = originalWords - correctedWords
    // For example, 10 chunks down to 8 qualifies (2 lost, 80 <= 90), but 10 down to 9 does not,
    // since only 1 is lost.
    val losesTooMuch = wordsLost >= 2 && correctedWords * 10 <= originalWords * 9
    val losesTooMuchText = corrected.trim().length * 10 <= original.trim().length * 9

    if (losesTooMuch && losesTooMuchText) return true

    // Nothing was lost.
    if (correctedWords >= originalWords) return false

    // Find which original sentences were dropped rather than merged into a neighbour or reworded.
    val origSentences = original.splitSentences()
    val correctedSentences = corrected.splitSentences()

    val alignment =
        if (origSentences.size <= 400 && correctedSentences.size <= 400) {
            alignSentences(origSentences, correctedSentences)
        } else {
            null
        }

    if (alignment == null) return false

    val deletedSentences =
        alignment.mapIndexedNotNull { index, pair ->
            val orig = pair.first
            val corr = pair.second
            if (orig != null && corr == null && origSentences[orig].isNotBlank()) {
                // This is -1 when no pair was matched earlier; getOrNull then drops that
                // neighbour.
                val prevIndex = alignment.subList(0, index).indexOfLast { it.first != null && it.second != null }
                val nextIndex =
                    alignment.subList(index + 1, alignment.size).indexOfFirst {
                        it.first != null && it.second != null
                    }
                // With no matched pair afterwards, the window runs to the end of the alignment.
                // That last entry may be unmatched, in which case the neighbour check rejects it.
                val nextAbsoluteIndex = if (nextIndex < 0) alignment.size - 1 else index + 1 + nextIndex
                val neighborPairs = listOfNotNull(alignment.getOrNull(prevIndex), alignment.getOrNull(nextAbsoluteIndex))
                // The sentence counts as merged when a matched neighbour took over most of its words and
                // the corrected neighbour is about as long as both original sentences together.
                val isMerged =
                    neighborPairs.any { neighbor ->
                        val p = neighbor.first
                        val c = neighbor.second
                        if (p == null || c == null) return@any false
                        val deletedWords = origSentences[orig].wordSet()
                        if (deletedWords.isEmpty()) return@any false
                        val neighborWords = correctedSentences[c].wordSet()
                        val shared = deletedWords.count { it in neighborWords }
                        // Merged means at least half of the dropped sentence's words reappear in
                        // the neighbour, and the corrected neighbour keeps at least three quarters
                        // of both originals' trimmed length. For example, originals of 60 and 40
                        // characters need a neighbour of 75 or more.
                        shared * 2 >= deletedWords.size &&
                            correctedSentences[c].trim().length * 4 >=
                            (origSentences[p].trim().length + origSentences[orig].trim().length) * 3
                    }
                if (isMerged) return@mapIndexedNotNull null

                // The window spans from the previous matched pair (or the start) to the next one
                // (or the end), inclusive.
                val startIndex = maxOf(prevIndex, 0)
                val endIndex = nextAbsoluteIndex
                val matchingCorrSentences = alignment.subList(startIndex, endIndex + 1).mapNotNull { it.second }.map { correctedSentences[it] }
                val originalWords = origSentences[orig].wordSet()
                // A short sentence whose words all reappear nearby was only reworded.
                if (originalWords.isNotEmpty() && originalWords.size < 5) {
                    val correctedSetWords = matchingCorrSentences.flatMapTo(mutableSetOf()) { it.wordSet() }
                    val isEverythingKept = originalWords.all { it in correctedSetWords }
                    if (!isEverythingKept) return@mapIndexedNotNull origSentences[orig]
                } else {
                    return@mapIndexedNotNull origSentences[orig]
                }
            }
            null
        }

    // This is capped by the chunk loss, so dropped sentences offset by added ones count for less.
    val lostSentences = minOf(deletedSentences.size, wordsLost)
    if (lostSentences < 2) {
        if (lostSentences != 1) return false

        // A single dropped sentence only counts when it is long.
        val maxLength = deletedSentences.maxOf { it.trim().length }
        // A single dropped sentence counts only at 150 trimmed characters or more.
        if (maxLength < 150) return false
    }

    return true
}

/** Number of non-blank chunks that [splitSentences] cuts [text] into. */
fun countWords(text: String): Int = text.splitSentences().count { it.isNotBlank() }

/** Split [text] into grapheme clusters (user-perceived characters). */
private fun splitGraphemes(text: String): List<String> {
    val result = mutableListOf<String>()
    // Empty text gives an empty list, since next() returns DONE at once.
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(text)
    var start = iterator.first()
    var end = iterator.next()
    while (end != BreakIterator.DONE) {
        result.add(text.substring(start, end))
        start = end
        end = iterator.next()
    }
    return result
}

/** True when [text] contains a character of a script that is written without spaces between words. */
private fun containsCjk(text: String): Boolean {
    var i = 0
    while (i < text.length) {
        val codePoint = text.codePointAt(i)
        if (codePoint in 0x3040 until 0x3100 || codePoint in 0x3400 until 0x4DC0 ||
            codePoint in 0x4E00 until 0xA000 || codePoint in 0xF900 until 0xFB00 ||
            codePoint in 0x0E00 until 0x0E80 || codePoint in 0x0E80 until 0x0F00 ||
            codePoint in 0x1780 until 0x1800 || codePoint in 0x1000 until 0x10A0 ||
            codePoint in 0x20000 until 0x2FA20
        ) {
            return true
        }
        // Stepping by charCount keeps surrogate pairs together, so code points above 0xFFFF are
        // tested whole.
        i += Character.charCount(codePoint)
    }
    return false
}

/**
 * Split into sentences. Whitespace closes a sentence when it contains a line break or follows a
 * terminator (ignoring closing quotes and brackets); CJK terminators close a sentence without
 * whitespace after them. Whitespace before any sentence text stays a chunk of its own.
 */
private fun String.splitSentences(): List<String> {
    val result = mutableListOf<String>()
    val buffer = StringBuilder()
    splitIntoWordAndSeparatorTokens(this).forEach { token ->
        if (!token[0].isWhitespace()) {
            var i = 0
            while (i < token.length) {
                val char = token[i++]
                buffer.append(char)
                // These terminators close a sentence even without whitespace after them. Further
                // terminators and closing marks right after them stay in the same sentence.
                if (char in "。！？") {
                    while (i < token.length && (token[i] in "。！？" || token[i] in "\"'”’)]»」』）】〕》〉")) {
                        buffer.append(token[i++])
                    }
                    // When the terminator ends the token, the sentence is left open so the
                    // whitespace that follows joins it.
                    if (i < token.length) {
                        result.add(buffer.toString())
                        buffer.clear()
                    }
                }
            }
        } else if (buffer.isEmpty()) {
            // Whitespace before any sentence text, or right after a sentence closed inside a
            // token, becomes its own chunk.
            result.add(token)
        } else {
            if ('\n' !in token) {
                // -1 means the buffer holds only closing marks, which counts as having no
                // terminator.
                val lastNonClosingIdx = buffer.indexOfLast { it !in "\"'”’)]»」』）】〕》〉" }
                if (lastNonClosingIdx < ZERO || buffer[lastNonClosingIdx] !in ".!?…。！？") {
                    buffer.append(token)
                    return@forEach
                }
            }
            // Whitespace stays with the sentence it follows, so joining all chunks gives back the
            // input exactly. diffSentences relies on this to rebuild both texts from the segments.
            buffer.append(token)
            result.add(buffer.toString())
            buffer.clear()
        }
    }
    if (buffer.isNotEmpty()) result.add(buffer.toString())
    return result
}

/**
 * Split [text] into whitespace runs and word runs; word runs of scripts written without spaces are
 * split further into grapheme clusters.
 */
private fun tokenize(text: String): List<String> =
    splitIntoWordAndSeparatorTokens(text).flatMap { token ->
        if (!token[0].isWhitespace() && containsCjk(token)) splitGraphemes(token) else listOf(token)
    }

/**
 * LCS diff emitting one segment per item, then merges adjacent runs of the same [DiffOperation]
 * into a single segment (joining their text) — so the stored spans stay small instead of degenerating
 * to one entity per word for heavily rewritten text.
 */
private fun diffWords(
    orig: List<String>,
    corr: List<String>,
): List<DiffSegment> {
    val lcs = computeLcsTable(orig, corr)

    return buildList {
        var i = ZERO
        var j = ZERO
        while (i < orig.size && j < corr.size) {
            when {
                // Equal tokens are always taken together; the table is only consulted when they
                // differ.
                orig[i] == corr[j] -> {
                    appendText(this, orig[i], DiffOperation.EQUAL)
                    i++
                    j++
                }
                // Ties drop the original token first, so a replacement comes out as removed text
                // followed by added text. That is the order the spacing check in DiffText looks
                // for.
                lcs[i + 1][j] >= lcs[i][j + 1] -> {
                    appendText(this, orig[i], DiffOperation.DELETED)
                    i++
                }
                else -> {
                    appendText(this, corr[j], DiffOperation.INSERTED)
                    j++
                }
            }
        }
        while (i < orig.size) appendText(this, orig[i++], DiffOperation.DELETED)
        while (j < corr.size) appendText(this, corr[j++], DiffOperation.INSERTED)
    }
}

/** Append [text] as a [type] segment, merging it into the last segment when that has the same type. */
private fun appendText(
    segments: MutableList<DiffSegment>,
    text: String,
    type: DiffOperation,
) {
    val last = segments.lastOrNull()
    if (last != null && last.type == type) {
        segments[segments.lastIndex] = last.withText(last.text + text)
    } else {
        segments.add(DiffSegment(text, type))
    }
}

/** Longest-common-subsequence length table; memory is bounded by the caller's length guard. */
private fun computeLcsTable(
    orig: List<String>,
    corr: List<String>,
): Array<IntArray> {
    // The extra row and column stay zero and end the recursion. lcs[i][j] is the LCS length of
    // orig[i..] and corr[j..]; at the 800-token limit the table holds about 641,000 ints.
    val lcs = Array(orig.size + 1) { IntArray(corr.size + 1) }
    for (i in orig.indices.reversed()) {
        for (j in corr.indices.reversed()) {
            lcs[i][j] =
                if (orig[i] == corr[j]) {
                    lcs[i + 1][j + 1] + 1
                } else {
                    maxOf(lcs[i + 1][j], lcs[i][j + 1])
                }
        }
    }
    return lcs
}

/**
 * Apostrophes between two letters (`don't`, `it's`) are removed, so the overlap count treats a
 * contraction as one word.
 */
private val INNER_APOSTROPHE = Regex("(?<=\\p{L})['’](?=\\p{L})")

/** Word boundaries for the overlap score: whitespace, ASCII + CJK punctuation, ellipsis and quotes. */
private val WORD_SEPARATORS = Regex("[\\s\\p{Punct}…。！？“”‘’«»]+")

/**
 * Split [text] into alternating runs of whitespace and non-whitespace characters — every character
 * lands in exactly one run.
 */
private fun splitIntoWordAndSeparatorTokens(text: String): List<String> {
    // Empty input gives no tokens, so every token returned is non-empty and callers can read
    // token[0].
    if (text.isEmpty()) return emptyList()

    val tokens = mutableListOf<String>()
    var tokenStart = ZERO
    // For example, "a  b" gives "a", "  " and "b".
    var whitespaceRun = text[0].isWhitespace()
    for (i in 1 until text.length) {
        val isWhitespace = text[i].isWhitespace()
        if (isWhitespace != whitespaceRun) {
            tokens.add(text.substring(tokenStart, i))
            tokenStart = i
            whitespaceRun = isWhitespace
        }
    }
    tokens.add(text.substring(tokenStart))
    return tokens
}
