/*
 * Pure functions over string-encoded autocorrect preferences: an off-language set stored as a
 * sorted comma-joined list, and per-language counts stored as "code:first:second" entries. Every
 * input code is normalized first, so spelling variants of a language compare equal. An off set
 * only takes effect when at least two languages are enabled and not all of them are off. Counts
 * feed a threshold test that picks the language with the highest ratio of second to first count.
 */
package app.spelling

import java.util.Locale

/**
 * Pure state rules for autocorrect language controls.
 */
object LanguageSettings {

    /**
     * Example: " zh_Hant_TW " splits into [zh, hant, tw] and gives "zh-hant"; "en-US" gives "en"
     * because only a four-letter subtag is kept; input made only of separators gives "".
     */
    fun normalizeLanguageCode(languageCode: String): String {
        val parts = languageCode.trim().lowercase(Locale.ROOT)
            .split('_', '-')
            .filter(String::isNotEmpty)
        val language = parts.firstOrNull().orEmpty()
        if (language.isEmpty()) return ""
        val script = parts.drop(1).firstOrNull { part ->
            part.length == 4 && part.all { it in 'a'..'z' }
        }
        return script?.let { "$language-$it" } ?: language
    }

    /**
     * Example: "en, fr_FR,,en" gives {en, fr}; duplicates collapse and blank entries drop.
     */
    fun parseLanguageSet(raw: String): Set<String> =
        raw
            .split(',')
            .map(::normalizeLanguageCode)
            .filter(String::isNotEmpty)
            .toSet()

    /**
     * Sorting makes equal sets always serialize to the same string.
     */
    fun joinLanguages(languages: Set<String>): String =
        languages.filter(String::isNotEmpty).sorted().joinToString(",")

    /**
     * Entries without exactly three fields, with an empty code, or with a negative or non-numeric
     * count are skipped; a later entry for the same code overwrites an earlier one.
     */
    fun parseLanguageCounts(raw: String): Map<String, CountRecord> {
        val counts = linkedMapOf<String, CountRecord>()
        raw
            .split(',')
            .forEach { entry ->
                val parts = entry.trim().split(':')
                if (parts.size != 3) return@forEach
                val language = normalizeLanguageCode(parts[0])
                if (language.isEmpty()) return@forEach
                val total = parts[1].toIntOrNull()?.takeIf { it >= 0 } ?: return@forEach
                val remembered = parts[2].toIntOrNull()?.takeIf { it >= 0 } ?: return@forEach
                counts[language] = CountRecord(total, remembered)
            }
        return counts
    }

    fun incrementLanguageCount(
        raw: String,
        language: String,
        wasOff: Boolean,
    ): String {
        val code = normalizeLanguageCode(language)
        // An unusable code returns raw untouched instead of a re-serialized copy.
        if (code.isEmpty()) return raw
        val counts = parseLanguageCounts(raw).toMutableMap()
        val current = counts[code] ?: CountRecord(0, 0)
        // Example: "en:3:1" with wasOff false gives "en:4:1", and with wasOff true gives "en:3:2";
        // the output is sorted by code and omits malformed entries from raw.
        counts[code] = if (wasOff) {
            CountRecord(current.corrections, current.reverts + 1)
        } else {
            CountRecord(current.corrections + 1, current.reverts)
        }
        return counts.entries
            .sortedBy { it.key }
            .joinToString(",") { (lang, record) ->
                "$lang:${record.corrections}:${record.reverts}"
            }
    }

    fun updateOffLanguages(
        offLanguages: String,
        allLangs: List<String>,
        onLangs: List<String>,
    ): String {
        val allSet = allLangs.map(::normalizeLanguageCode).filter(String::isNotEmpty).toSet()
        val onSet = onLangs.map(::normalizeLanguageCode).filter(String::isNotEmpty).toSet()
        // Only with two or more known languages and exactly one on does this strip every known
        // language from the off set, leaving off codes outside allLangs. The original string comes
        // back unchanged when nothing was removed.
        val result = if (allSet.size >= 2 && onSet.size == 1) {
            val oldOff = parseLanguageSet(offLanguages)
            val newOff = oldOff - allSet - onSet
            if (newOff == oldOff) offLanguages else joinLanguages(newOff)
        } else {
            offLanguages
        }
        return result
    }

    fun getActiveOffLanguages(
        offLanguages: String,
        autocorrectLanguages: Collection<String>,
    ): Set<String> {
        val enabled = autocorrectLanguages.map(::normalizeLanguageCode).filter(String::isNotEmpty).toSet()
        // With fewer than two languages, or with every one of them off, none counts as off.
        return if (enabled.size < 2) {
            emptySet()
        } else {
            // Example: enabled {en, fr} with off "en,fr" intersects to two, which is not below
            // two, so the result is empty.
            parseLanguageSet(offLanguages).intersect(enabled).takeIf { it.size < enabled.size }.orEmpty()
        }
    }

    fun isLanguageEnabled(
        language: String,
        offLanguages: String,
        autocorrectLanguages: Collection<String>,
    ): Boolean =
        normalizeLanguageCode(language) !in getActiveOffLanguages(offLanguages, autocorrectLanguages)

    fun getEnabledLanguages(offLanguages: String, all: List<String>): List<String> {
        val off = getActiveOffLanguages(offLanguages, all)
        // Returns the caller's original strings in their order, not normalized codes.
        return all.filter { normalizeLanguageCode(it) !in off }
    }

    fun updateLanguageState(
        state: Setting,
        language: String,
        enabled: Boolean,
        all: Collection<String>,
    ): Setting {
        val code = normalizeLanguageCode(language)
        // The toggled code is added so a language missing from all still counts toward the
        // two-language minimum.
        val allSet = all.map(::normalizeLanguageCode).filter(String::isNotEmpty).toSet() + code
        if (allSet.size < 2) return state

        // Normalizes first, dropping known-language entries that are inactive because every known
        // language was off.
        val current = applyOffLanguages(state, allSet)
        val off = parseLanguageSet(current.offLanguages)
        val newOff = if (enabled) off - code else off + code

        // Turning the last language off while the reset flag is set clears the whole off set.
        if (
            !enabled && current.autocorrect && allSet.size >= 2 && newOff.containsAll(allSet)
        ) {
            // Example: all {en, fr}, off {en}, disabling fr with the flag set would cover both, so
            // this returns a Setting with false and off "".
            return Setting(false, joinLanguages(newOff - allSet))
        }

        return current.copy(offLanguages = joinLanguages(newOff))
    }

    /**
     * Keeps off codes outside all, and keeps known ones only while they form an active off set.
     */
    fun applyOffLanguages(state: Setting, all: Set<String>): Setting =
        state.copy(offLanguages = joinLanguages((parseLanguageSet(state.offLanguages) - all) + getActiveOffLanguages(state.offLanguages, all)))

    /**
     * Empty codes are not filtered here, so "" counts as a distinct language.
     */
    fun hasMultipleLanguages(languages: List<String>): Boolean =
        languages.map(::normalizeLanguageCode).toSet().size >= 2

    fun pickCardLanguage(
        cardSpeech: List<String>,
        cardLanguages: List<String>,
        fallback: List<String>,
    ): CardLanguages? {
        val speech = cardSpeech.map(::normalizeLanguageCode).filter(String::isNotEmpty)
        // Null unless the speech list holds exactly one distinct code.
        val primary = speech.distinct().singleOrNull()
            ?: return null
        // Example: speech [en], card [fr], fallback [de, fr, en] excludes fr and en, appends en,
        // gives [de, en] and CardLanguages(en, [de, en]); if only the primary remains, the result
        // is null.
        val offline = cardLanguages.map(::normalizeLanguageCode).toSet() + primary
        val fallbackLangs = fallback
            .map(::normalizeLanguageCode)
            .filter { it.isNotEmpty() && it !in offline }
            .plus(primary)
            .distinct()
        return fallbackLangs.takeIf(::hasMultipleLanguages)?.let { CardLanguages(primary, it) }
    }

    fun pickDominantLanguage(countsRaw: String, enabledLangs: List<String>): String? {
        val counts = parseLanguageCounts(countsRaw)
        return enabledLangs
            .map(::normalizeLanguageCode)
            .distinct()
            .mapNotNull { lang -> counts[lang]?.let { lang to it } }
            .filter { (_, record) -> meetsThreshold(record.corrections, record.reverts) }
            .maxByOrNull { (_, record) -> record.reverts.toDouble() / record.corrections }
            ?.first
    }

    /**
     * Example: 60 and 15 give 25%, meeting the 25% tier; 40 and 11 give 27.5%, below the 30% tier,
     * so false.
     */
    fun meetsThreshold(total: Int, remembered: Int): Boolean {
        if (total < 20) return false
        val rate = remembered.toDouble() / total * 100
        val threshold = if (total > 100) 20.0 else if (total > 50) 25.0 else 30.0
        return rate >= threshold
    }
}
