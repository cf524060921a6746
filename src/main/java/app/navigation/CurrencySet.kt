/*
 * Checks, merges and filters lines of the form type;key;value. mergeByKey keeps one line per key:
 * installed lines come first, and incoming lines replace them in place. filterSubtypeEntries then
 * decides whether the marker-key lines survive, based on whether the incoming subtypes line
 * already appears in the current lines.
 */
package app.navigation

import java.util.LinkedHashMap

object CurrencySet {
    val SUBTYPE_MARKER_KEYS: Set<String> = setOf(
        "localization__turkish_q_layout_migrated",
        "localization__subtype_upgrades_done",
    )

    // Entries have the form type;key;value; values of type "s" must be quoted.
    fun isValidEntry(line: String): Boolean {
        if (line.isBlank()) return false
        val key = extractKey(line) ?: return false
        if (key.isBlank()) return false
        // The value is everything after the second ';', so it may itself hold semicolons:
        // s;k;"a;b" gives the value "a;b" with its quotes.
        val value = line.substring(line.indexOf(';', line.indexOf(';') + 1) + 1)
        // The length of at least 2 keeps a lone quote, as in s;k;", from counting as both the
        // opening and the closing quote.
        return value.isNotEmpty() && (line.substringBefore(';') != "s" || value.length >= 2 && value.startsWith('"') && value.endsWith('"', false))
    }

    fun extractKey(line: String): String? {
        // With no ';', indexOf gives -1, so keyStart becomes 0, the search below finds nothing and
        // null results. For b;flag;true the key is flag.
        val keyStart = line.indexOf(';') + 1
        val keyEnd = line.indexOf(';', keyStart)
        if (keyEnd < 0) return null
        return line.substring(keyStart, keyEnd).takeIf { key -> key.isNotBlank() }
    }

    fun mergeByKey(
        installed: List<String>,
        incoming: List<String>,
    ): List<String> {
        // LinkedHashMap keeps a key's first position when its value is replaced. Output therefore
        // follows installed order, with new incoming keys after it.
        val map = LinkedHashMap<String, String>()
        for (line in installed) {
            if (!isValidEntry(line)) continue
            // The !! cannot fail here, because isValidEntry already returned false for lines
            // without a key.
            val key = extractKey(line)!!
            map[key] = line
        }
        for (line in incoming) {
            if (!isValidEntry(line)) continue
            val key = extractKey(line) ?: continue
            val existing = map[key]
            // An incoming entry only replaces an installed one of the same type.
            if (existing == null || existing.substringBefore(';') == line.substringBefore(';')) {
                map[key] = line
            }
        }
        return map.values.toList()
    }

    fun filterSubtypeEntries(
        lines: List<String>,
        mergedAll: List<String>,
        current: List<String>,
        markers: Set<String> = SUBTYPE_MARKER_KEYS,
    ): List<String> {
        // Without an incoming subtypes line, the merged list is returned unchanged.
        val incomingSubtypeFile = lines.firstOrNull { line -> extractKey(line) == "localization__subtypes" } ?: return mergedAll
        if (current.isNotEmpty()) {
            // Only an exact whole-line match counts. In that case, the marker lines from current
            // replace any in the merged list and are appended at its end.
            if (current.any { line -> line == incomingSubtypeFile }) {
                val custom = current.filter { line -> isValidEntry(line) && extractKey(line) in markers }
                return mergedAll.filter { line -> extractKey(line) !in markers } + custom
            }
        }
        val incomingKeys = lines.mapNotNull { line -> extractKey(line) }.toSet()
        // Otherwise, marker keys absent from the incoming lines are dropped from the merged
        // result, even if installed lines had them.
        val customKeysToRemove = markers - incomingKeys
        if (customKeysToRemove.isNotEmpty()) return mergedAll.filter { line -> extractKey(line) !in customKeysToRemove }
        return mergedAll
    }
}
