package editor

/**
 * Detects the start of a quoted block inside message text: a reply header such as
 * "On <date> <name> wrote:" or an original/forwarded message marker.
 *
 * The detector is a heuristic, not a guarantee. When no boundary can be found it
 * returns `-1`.
 */
object QuoteDetector {
    /**
     * Multiline mode, so a header must start a line. The name part may run onto one more line of
     * up to 200 characters, and the "wrote" word must be followed by a colon and only whitespace
     * to the end of the line.
     */
    private val HEADER = Regex(
        "(?m)^(On|Le|Am|El|Il|Em|Op|W dniu|Den|På) [^\\n]{1,300}(\\n[^\\n]{0,200})?" +
        "(wrote|a écrit|schrieb|escribió|ha scritto|scrisse|escreveu|schreef|napisał|skrev)\\s?:\\s*$"
    )

    private val EMAIL = Regex("<[^<>\\s@]+@[^<>\\s]+>")

    /** A 4-digit number not part of a longer digit run, price, timestamp or decimal. */
    private val YEAR = Regex("(?<![\\p{Nd}.,:$€£¥₹])(\\p{Nd}{4})(?![\\p{Nd}:]|[.,]\\p{Nd})")

    /** `HH:MM`, rejecting `17:005` and timestamps like `17:00:56.8332145`. */
    private val TIME = Regex("(?<![\\p{Nd}.,:$€£¥₹])(\\p{Nd}{1,2})[.:](\\p{Nd}{2})(?![\\p{Nd}]|[.,:]\\p{Nd})")

    /**
     * A lone day of the month, one or two digits, that is not part of a longer number, a decimal
     * or a time.
     */
    private val DAY = Regex("(?<![\\p{Nd}.,:$€£¥₹])(\\p{Nd}{1,2})(?![\\p{Nd}:]|[.,]\\p{Nd})")

    /**
     * Day and month in either order, separated by "." or "/", then a four-digit year, e.g.
     * "05/01/2026".
     */
    private val DATE = Regex(
        "(?<![\\p{Nd}.,:$€£¥₹])(\\p{Nd}{1,2})[./](\\p{Nd}{1,2})[./](\\p{Nd}{4})" +
        "(?![\\p{Nd}:]|[.,]\\p{Nd})"
    )

    fun hasTimeOfDay(s: String): Boolean = TIME.findAll(s).any { m ->
        val parts = m.groupValues.drop(1).map { it.parseDigits() }
        // Hour 0..23 and minute 0..59, so "24:00" and "9:60" are rejected while "9.30" passes.
        parts[0] <= 23 && parts[1] <= 59
    }

    fun hasDate(s: String): Boolean {
        // ranges[i] bounds capture group i; group 0, the whole match, is dropped.
        fun Regex.valid(vararg ranges: IntRange, extra: (List<Int>) -> Boolean = { true }): Boolean =
            findAll(s).any { m ->
                val parts = m.groupValues.drop(1).map { it.parseDigits() }
                parts.indices.all { i -> parts[i] in ranges[i] } && extra(parts)
            }
        return YEAR.valid(1970..2099) ||
            DATE.valid(1..31, 1..31, 1970..2099) { parts ->
                // one of the two leading numbers must be able to be a month.
                minOf(parts[0], parts[1]) <= 12
            }
    }

    // Caches the last findQuoteIndex result.
    @Volatile
    private var memo: TextWithStart? = null

    /**
     * Returns the index at which a quoted block begins, or -1 when none is found.
     *
     * Candidates are the original/forwarded message markers, the first reply header and
     * the first header line; the earliest of them wins.
     */
    fun findQuoteIndex(s: String): Int {
        // Repeated calls with an equal string reuse the last result without rescanning.
        memo?.let { if (it.getText() == s) return it.getStart() }
        // Precedence is hasTimeOfDay || (day && year-comma): a dated header needs a time, or a day
        // 1..31 plus a year followed by a comma.
        val match = HEADER.findAll(s).firstOrNull { m ->
            when {
                EMAIL.containsMatchIn(m.value) -> true
                hasDate(m.value) -> hasTimeOfDay(m.value) || DAY.findAll(m.value).any { day ->
                    val d = day.groupValues[1].parseDigits()
                    d in 1..31
                } && YEAR_THEN_COMMA.containsMatchIn(m.value)

                else -> false
            }
        }
        val candidates = MARKERS.mapNotNull { (it.find(s)?.range?.first) } + listOfNotNull(match?.range?.first)
        // Line scan: lo ends at the start of the first header line, or -1 when none is found.
        var lo = 0
        while (true) {
            if (lo >= s.length) {
                lo = -1
                break
            }
            var nl = s.indexOf('\n', lo)
            if (nl < 0) nl = s.length
            val line = s.substring(lo, nl)
            if (isHeaderLine(line)) break
            // Two-line header: "On <date>" / "<name> <email> wrote:".
            if (nl < s.length) {
                val nextStart = nl + 1
                var nextEnd = s.indexOf('\n', nextStart)
                if (nextEnd < 0) nextEnd = s.length
                val next = s.substring(nextStart, nextEnd)
                // The joined text includes the newline. It counts only when the second line alone
                // is not a header, so the pair starts at the first line.
                if (isHeaderLine(s.substring(lo, nextEnd)) && !isHeaderLine(next)) break
            }
            lo = nl + 1
        }
        // The earliest non-negative candidate wins. With no candidates the result is -1.
        val h = (candidates + lo).filter { it >= 0 }.minOrNull() ?: -1
        // One reference write, so readers see a consistent text/start pair. Concurrent callers may
        // each compute it, and the last write wins.
        memo = TextWithStart(s, h)
        return h
    }

    /**
     * Locates [sent] in [full]. Returns Pair(start, end) of the trimmed span, or null when
     * it cannot be found.
     */
    fun locateSentText(fromIndex: Int, full: String, sent: String): Pair<Int, Int>? {
        val boundary = findQuoteBoundary(full)
        if (boundary >= 0) {
            val trimmedStart = full.substring(0, boundary).trim()
            val lead = boundary - full.substring(0, boundary).trimStart().length
            if (trimmedStart == sent.trim()) return Pair(lead, lead + trimmedStart.length)
        }
        if (!sent.isBlank() && sent.length < full.length) {
            // search from fromIndex on; the match must reach at least fromIndex.
            val match = full.indexOf(sent, fromIndex)
            if (match >= 0 && match + sent.length >= fromIndex) {
                val lead = sent.length - sent.trimStart().length
                return Pair(match + lead, match + lead + sent.trim().length)
            }
        }
        return null
    }

    /** Start of the quote when non-blank text precedes it, else -1. */
    fun findQuoteBoundary(text: String): Int {
        val i = findQuoteIndex(text)
        if (i < 0) return -1
        // A quote preceded only by blank text has no boundary.
        return if (text.take(i).isBlank()) -1 else i
    }

    /**
     * Returns the part of [text] before its quote. When only blank text precedes the
     * quote and [cursor] lies at or before the quote, returns an empty string.
     */
    fun textBeforeQuote(cursor: Int, text: String): String {
        val boundary = findQuoteBoundary(text)
        if (boundary >= 0) return text.substring(0, boundary)
        val start = findQuoteIndex(text)
        // A cursor inside the blank lead-in before a quote gives "". A negative cursor returns the
        // whole text.
        if (start >= 0 && cursor >= 0 && cursor <= start) return ""
        return text
    }

    private val YEAR_THEN_COMMA = Regex("\\p{Nd}{4}\\s?,")  // "2026," / "2026 ,"
    private val MARKERS = listOf(
        Regex("(?im)^-{2,}\\s*(Original Message|Ursprüngliche Nachricht|Message d'origine|Mensaje original|Mensagem original|Messaggio originale|Oorspronkelijk bericht|Pesan Asli)\\s*-{2,}\\s*$"),
        Regex("(?im)^-{2,}\\s*(Forwarded message|Weitergeleitete Nachricht|Message transféré|Mensaje reenviado|Mensagem encaminhada|Messaggio inoltrato|Doorgestuurd bericht|Pesan terusan|Videresendt melding|Vidarebefordrat meddelande|Videresendt meddelelse|Wiadomość przekazana dalej|Пересылаемое сообщение|İletilen ileti|転送されたメッセージ)\\s*-{2,}\\s*$"),
    )

    /**
     * Recognises a quote header line: it holds a colon, an e-mail address, a date and a
     * time of day. Text after the address that holds digits must again hold a date and a
     * time and must not start with a digit.
     */
    fun isHeaderLine(s: String): Boolean {
        // Trailing whitespace and bidi control characters do not count.
        val trimmed = s.trimEnd {
            it.isWhitespace() || it in "\u200e\u200f\u202a\u202b\u202c\u202d\u202e\u2066\u2067\u2068\u2069"
        }
        // Accepts an ASCII or a fullwidth colon. Lines over 500 characters are never headers.
        if (trimmed.length > 500 || (!trimmed.contains(':') && !trimmed.contains('：'))) return false
        val addressEnd = EMAIL.find(trimmed)?.range?.last ?: return false
        if (!hasDate(trimmed) || !hasTimeOfDay(trimmed)) return false
        // Text between the address and the last character of the line.
        val afterAddress = trimmed.substring(addressEnd + 1, (trimmed.length - 1).coerceAtLeast(addressEnd + 1))
        if (afterAddress.none(Char::isDigit)) return true
        return hasDate(afterAddress) && hasTimeOfDay(afterAddress) &&
            afterAddress.trim().firstOrNull()?.let { !it.isDigit() } == true
    }

    /**
     * Character.digit also maps non-ASCII \p{Nd} digits, e.g. "٢٠٢٦" becomes 2026.
     */
    fun String.parseDigits(): Int = fold(0) { n, d -> n * 10 + Character.digit(d, 10) }
}
