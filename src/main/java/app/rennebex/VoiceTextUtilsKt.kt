package app.rennebex

import editor.QuoteDetector
import kotlin.math.abs

/** Space left under [limit] after [used]; once [caret] is at or past a third of [limit], counted from the caret. */
fun remainingLength(limit: Int, used: Int, caret: Int?, offset: Int): Int {
    val usedAdj = used
    val baseData = (limit - usedAdj).coerceAtLeast(0)
    return if ((caret ?: return baseData) >= (limit / 3)) (caret - offset - usedAdj).coerceIn(0, baseData) else baseData
}

/**
 * Among nodes of type 1, prefers the active one, then any focused one.
 */
fun pickBestNode(list: List<WindowSnapshot>?): WindowSnapshot? {
    val baseList = list.orEmpty()
    val textList = ArrayList<WindowSnapshot>()
    for (node in baseList) {
        if (node.type == 1) textList.add(node)
    }
    var activeMatch: WindowSnapshot? = null
    for (node in textList) {
        if (node.active) {
            activeMatch = node
            break
        }
    }
    if (activeMatch != null) return activeMatch
    for (node in textList) {
        if (node.focused) return node
    }
    return null
}

/** True when a focused node of type 1 belongs to [pkg]. */
fun containsPackageNode(pkg: String, list: List<WindowSnapshot>?): Boolean {
    val windows = list.orEmpty()
    return windows.any { it.type == 1 && it.pkg == pkg && it.focused }
}

/** At least 8 characters, or at least two pieces when split on whitespace. */
fun isSubstantialText(text: String?): Boolean {
    val s = (text ?: "").trim()
    return s.length >= 8 || s.split(FocusController.whitespace).size >= 2
}

/**
 * True when [live] equals [captured], or when their '|' fields 1 and 2 agree,
 * field 0 agrees (or [rotated] and the text check passes) and field 3 is compatible.
 */
inline fun matchesCapturedNode(
    captured: String, live: String, first: String?, last: String?,
    rotated: Boolean, selDiverged: () -> Boolean
): Boolean {
    if (captured == live) return true
    val p = captured.split('|', limit = 4); val q = live.split('|', limit = 4)
    if (p.size < 4 || q.size < 4 || p[1] != q[1] || p[2] != q[2]) return false
    if (p[1].isEmpty()) return textMatches(first, last)
    val moved = p[0] == q[0] || (rotated &&
        (textMatches(first, last) || (!isSubstantialText(first) && selDiverged())))
    return moved && (p[3].isEmpty() || q[3].isEmpty() || p[3] == q[3])
}

/**
 * True when [first] is substantial and the trimmed [last] starts or ends with the trimmed [first].
 */
fun textMatches(first: String?, last: String?): Boolean {
    val f = first?.trim().orEmpty()
    val l = last?.trim() ?: return false
    return isSubstantialText(first) && (l.startsWith(f) || l.endsWith(f))
}

/** Index of the occurrence of [selection] in [text] closest to [caret], or -1. */
fun nearestOccurrence(caret: Int, text: String, selection: String): Int {
    if (selection.isEmpty()) return -1
    if (caret >= 0 && text.startsWith(selection, caret)) return caret
    var best = -1
    var index = text.indexOf(selection)
    while (index >= 0) {
        if (best < 0 || abs(index - caret) < abs(best - caret)) best = index
        index = text.indexOf(selection, index + 1)
    }
    return best
}

/**
 * Maps a selection in a [displayLength]-long view onto [text], falling back to the
 * quote boundary or the text end, and pads [newText] with a space where it meets
 * non-whitespace.
 */
fun computeInsertRange(
    displayLength: Int, start: Int, end: Int, text: String, newText: String
): Triple<Int, Int, String> {
    val off = displayLength - text.length
    var s = start
    var e = end
    if (off > 0) {
        if (start >= off && end >= off) {
            s = start - off
            e = end - off
        } else {
            s = text.length
            e = text.length
        }
    }
    if (text.isEmpty() || s < 0 || e < 0 || s > text.length || e > text.length) {
        val q = QuoteDetector.findQuoteBoundary(text)
        s = if (q < 0) text.length else text.substring(0, q).trimEnd().length
        e = s
    }
    val lo = minOf(s, e)
    val hi = maxOf(s, e)
    val before = text.substring(0, lo)
    val after = text.substring(hi)
    val pre = if (before.isNotEmpty() && !before.last().isWhitespace()) " " else ""
    val post = if (after.isNotEmpty() && !after.first().isWhitespace()) " " else ""
    return Triple(lo, hi, pre + newText + post)
}

/** Values at or below -2^60 mean the time was never set. */
fun elapsedSince(now: Long, since: Long): String =
    if (since <= -1152921504606846976L) "never" else (now - since).toString()

/** Trims, drops the `#` fragment, the http(s) scheme and trailing slashes. */
fun normalizeUrl(url: String): String =
    url.trim().substringBefore('#').removePrefix("https://").removePrefix("http://").trimEnd('/')
