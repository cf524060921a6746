/*
 * Turns subtypes and presets into per-language groups and picks a label and a representative
 * locale for each. languageTagOf gives the grouping key. groupLocale and canonicalLocale choose
 * the group's locale, trimming the script and, through resolveRegionalLocale, regions without a
 * name. resolveDisplayName, describeLocale and dedupeLanguageEntries build the layout titles, and
 * buildOffers lists a language's presets, marking the active ones.
 */
package app.currency2

import app.currency.KeyboardMode
import app.extension.ChatPromptEntry
import app.handwriting.hasLanguageFeature
import app.handwriting.HandwritingPresets
import app.pointers.LanguageTag
import app.subtype.Subtype
import app.subtype.SubtypePreset
import app.subtype.toPreset
import java.util.Locale

/** Helpers of the language settings: grouping, naming and offering layouts per language. */
object LocaleUtils {

/**
 * English locale, used only to test whether a region has a display name of its own.
 */
private val REGION_NAMES_IN = LanguageTag(Locale("en"))

private const val latinSerbian = "sr-Latn"
private const val javaneseLatin = "jv-Java"

fun resolveDisplayName(
    identity: LayoutIdentity,
    map: Map<KeyboardMode, Map<ChatPromptEntry, LayoutDescription>>,
    nativeLanguageName: String,
    baseName: String?,
    multilingualTopBarLabel: String?,
    transliterationLabelFn: String?,
): LayoutDescription {
    // Handwriting characters take the two passed-in labels as title and subtitle, before any other
    // check.
    if (HandwritingPresets.isHandwritingCharacters(identity.characters)) {
        return LayoutDescription(multilingualTopBarLabel, transliterationLabelFn)
    }
    // A composer id containing "transliteration" is titled, for example, "ABC → Hindi" when
    // nativeLanguageName is "Hindi", with baseName as the subtitle.
    if (identity.composer.componentId.contains("transliteration")) {
        return LayoutDescription("ABC \u2192 $nativeLanguageName", baseName)
    }
    // Otherwise the characters layout's title from the map is used, or its raw component id when
    // the map has none.
    val base = map[KeyboardMode.CHARACTERS]?.get(identity.characters)?.title ?: identity.characters.componentId
    return LayoutDescription(base, null)
}

fun describeLocale(
    locale: LanguageTag,
    identity: LayoutIdentity,
    describe: (LayoutIdentity, LanguageTag) -> LayoutDescription,
    languageName: (LanguageTag) -> String,
    languageLabelSeparatorFn: String?,
): LayoutDescription {
    // Multilingual locales are named by language instead of by layout.
    if (locale.isMultilingual) {
        return LayoutDescription(languageName(locale), languageLabelSeparatorFn)
    }
    return describe(identity, locale)
}

fun dedupeLanguageEntries(
    typedEntries: List<Pair<LanguageTag, LayoutDescription>>,
    untypedEntries: List<Pair<LanguageTag, LayoutDescription>>,
): List<LayoutDescription> {
    // Untyped entries repeating a typed entry's tag and title are dropped, and repeats among them
    // collapse to one. They only add to the label counts and never appear in the result.
    val deduped = untypedEntries.filter { candidate ->
        typedEntries.none {
            it.first.languageTag('-') == candidate.first.languageTag('-') &&
                    it.second.title == candidate.second.title
        }
    }.distinctBy { Pair(it.first.languageTag('-'), it.second.title) }
    val all = typedEntries + deduped
    val allLabelCounts = all.groupingBy { it.second.title }.eachCount()
    // Labels shared by several entries get the script as a prefix.
    return typedEntries.map { (locale, description) ->
        val script = locale.script
        // For example, typed sr-Cyrl and sr-Latn both titled "X" count 2, giving "Cyrl (X)" and
        // "Latn (X)". A blank script keeps the plain title.
        if ((allLabelCounts[description.title] ?: 0) > 1 && script.isNotBlank()) {
            val l = script.lowercase(Locale.ROOT).replaceFirstChar { it.uppercaseChar() }
            description.copy(title = "$l (${description.title})")
        } else {
            description
        }
    }
}

fun toSubtypeIdentity(subtype: Subtype): LayoutIdentity = LayoutIdentity(
    characters = subtype.layoutMap.characters,
    composer = subtype.composer,
    nlpProviders = subtype.nlpProviders,
)

fun toPresetIdentity(preset: SubtypePreset): LayoutIdentity = LayoutIdentity(
    characters = preset.layoutMap.characters,
    composer = preset.composer,
    nlpProviders = preset.nlpProviders,
)

fun groupLocale(presetKey: String, locales: List<LanguageTag>): LanguageTag {
    // If every locale reduces to one language-region once the script is stripped, the last one,
    // canonicalised, stands for the group. For example, sr-Cyrl-RS and sr-Latn-RS both reduce to
    // sr-RS. Otherwise the key itself is parsed.
    if (locales.map { languageAndRegion(it).languageTag('-') }.distinct().size == 1) return canonicalLocale(
        locales.last()
    )
    return LanguageTag.fromTag(presetKey)
}

/**
 * The last preset of each group names it, and groups keep first-seen order, as groupBy does.
 */
fun groupPresets(presets: List<SubtypePreset>) = presets.groupBy { languageTagOf(it.locale) }.map { (key, values) ->
    LanguagePresets(
        key = key,
        nameLocale = values.last().locale,
        flagLocale = groupLocale(
            key,
            values.map { it.locale },
        ),
        presets = values,
    )
}

fun groupSubtypes(subtypes: List<Subtype>) = subtypes.groupBy { languageTagOf(it.primaryLocale) }.map { (key, values) ->
    LanguageGroup(
        key,
        groupLocale(key, values.map { it.primaryLocale }),
        values,
    )
}

@JvmStatic
fun languageTagOf(tag: LanguageTag): String {
    // A few full tags map to a fixed key; otherwise the script is stripped so script variants share a key.
    val baseTag = languageAndRegion(tag).languageTag('-')
    // Full tags are matched before the stripped one, so "hi-Latn" gives "hi-IN" while "hi" stays
    // "hi". A bare "ko" gains a region.
    return when (tag.languageTag('-')) {
        latinSerbian -> "sr-RS"
        javaneseLatin -> "jv"
        "uz-Cyrl" -> "uz"
        "hi-Latn" -> "hi-IN"
        else -> when (baseTag) {
            "ko" -> "ko-KR"
            else -> baseTag
        }
    }
}

fun canonicalLocale(tag: LanguageTag): LanguageTag {
    val locale = resolveRegionalLocale(languageAndRegion(tag))
    // A locale left with no region and no variant tries the group key instead. That result is
    // taken only if its language matches and it has no variant.
    if (locale.country.isBlank() && locale.variant.isBlank()) {
        val fallback = resolveRegionalLocale(LanguageTag.fromTag(languageTagOf(tag)))
        if (fallback.language == locale.language && fallback.variant.isBlank()) return fallback
    }
    return locale
}

private fun languageAndRegion(locale: LanguageTag): LanguageTag {
    // Only a locale with a script is rebuilt, from its language and country alone.
    if (locale.script.isBlank()) return locale
    return LanguageTag.from(locale.language, locale.country)
}

fun buildOffers(
    offered: List<SubtypePreset>,
    activeDescriptor: LanguageGroup?,
): List<Pair<SubtypePreset, Boolean>> {
    val offers = ArrayList<SubtypePreset>()
    // Presets without the language feature are candidates for a default pick.
    for (preset in offered) if (!preset.hasLanguageFeature()) offers.add(preset)
    // With no active group, the first such candidate is marked. With an active group, marks come
    // from membership instead.
    val multilingualOffer = if (activeDescriptor == null) offers.firstOrNull() else null
    val marked = offered.map { preset ->
        Pair(
            preset,
            activeDescriptor != null && activeDescriptor.hasSubtype(preset.locale, toPresetIdentity(preset)) ||
                    preset === multilingualOffer,
        )
    }
    // Active subtypes missing from the offered list are appended already marked, one per tag and
    // identity pair.
    val missing = (activeDescriptor?.getSubtypes() ?: emptyList()).filter { subtype ->
        offered.none { preset ->
            preset.locale.languageTag('-') == subtype.primaryLocale.languageTag('-') &&
                    toPresetIdentity(preset) == toSubtypeIdentity(subtype)
        }
    }.distinctBy { Pair(it.primaryLocale.languageTag('-'), toSubtypeIdentity(it)) }
        .map { Pair(it.toPreset(), true) }
    // Handwriting presets are listed last.
    val (handwriting, others) = (marked + missing).partition { it.first.hasLanguageFeature() }
    // partition keeps the original order within each half.
    return others + handwriting
}

// Drops a two-letter region that has no English display name of its own.
fun resolveRegionalLocale(locale: LanguageTag): LanguageTag {
    val region = locale.country
    if (region.length == 2) {
        // Regions with characters outside A–Z, and any locale with a variant, are returned
        // unchanged.
        if (!region.all { it in 'A'..'Z' }) return locale
        if (locale.variant.isNotBlank()) return locale
        // A failed lookup falls back to the code itself, which counts as having no name.
        val englishName = runCatching { locale.displayCountry(REGION_NAMES_IN) }.getOrNull() ?: region
        if (englishName.isNotBlank() && !englishName.equals(region, ignoreCase = true)) return locale
        // When the English name only echoes the region code, just the language is kept.
        return LanguageTag(Locale(locale.language))
    }
    // Other region lengths, including none, pass through.
    return locale
}
}
