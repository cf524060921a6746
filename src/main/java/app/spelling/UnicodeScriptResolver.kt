package app.spelling

import app.subtype.Subtype
import java.lang.Character.UnicodeScript
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches a Unicode script per [Subtype], keyed by the subtype id and tagged with the
 * layout it was stored for. An entry whose layout no longer matches the subtype's
 * current layout is ignored on lookup.
 */
object UnicodeScriptResolver {

    private val bySubtype: ConcurrentHashMap<Long, Pair<String, UnicodeScript>> = ConcurrentHashMap()

    /**
     * Resolves the Unicode script for a single character. Returns null when the
     * character is neither a letter nor a mark, or belongs to the script-neutral
     * classes (COMMON, INHERITED, UNKNOWN).
     *
     * East-Asian scripts (HIRAGANA, KATAKANA, BOPOMOFO) collapse to HAN.
     */
    fun scriptOf(c: Char): UnicodeScript? {
        // Counts letters and the three mark categories, Mn, Me and Mc. Lone surrogates have type
        // SURROGATE and return null.
        val isLetterEtc = Character.isLetter(c) || Character.getType(c).toByte() in
            Character.NON_SPACING_MARK..Character.COMBINING_SPACING_MARK
        if (!isLetterEtc) return null

        val script = runCatching { UnicodeScript.of(c.code) }.getOrNull() ?: return null
        return when (script) {
            UnicodeScript.COMMON,
            UnicodeScript.INHERITED,
            UnicodeScript.UNKNOWN -> null
            UnicodeScript.HIRAGANA,
            UnicodeScript.KATAKANA,
            UnicodeScript.BOPOMOFO -> UnicodeScript.HAN
            else -> script
        }
    }

    fun retainSubtypes(list: ArrayList<Long>) {
        // An empty list clears every entry.
        bySubtype.keys.retainAll(list.toSet())
    }

    /**
     * eachCount keeps first-seen order, so a tie goes to the script seen first. For example, "aбb"
     * gives LATIN 2 and CYRILLIC 1, so LATIN wins. Input that is empty or all neutral gives null.
     */
    fun dominantScript(p: Sequence<Char>): UnicodeScript? {
        return p.map(UnicodeScriptResolver::scriptOf)
            .filterNotNull()
            .groupingBy { it }
            .eachCount()
            .maxByOrNull { it.value }
            ?.key
    }


    fun setScript(subtype: Subtype, script: UnicodeScript?) {
        val layoutType = subtype.layoutMap.characters
        val key = subtype.id
        // A null script removes the entry instead of storing one.
        if (script == null) {
            bySubtype.remove(key)
        } else {
            bySubtype[key] = layoutType.toString() to script
        }
    }

    fun getScript(subtype: Subtype): UnicodeScript? {
        val layoutType = subtype.layoutMap.characters
        val key = subtype.id
        val cached = bySubtype[key]?.takeIf { it.first == layoutType.toString() }
        return cached?.second ?: return null
    }
}
