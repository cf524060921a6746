/*
 * Helpers for the subtype list. createSeed builds the initial list and active subtype from an
 * optional locale-specific subtype, and isSubtypeListValid checks a stored list against that seed.
 * findBestPreset picks a locale-matched preset, and applyWithDeduplication migrates stored
 * subtypes without creating duplicates. containsPosition is a separate hit test of a Compose
 * modifier node against a packed position.
 */
package app.subtype

import android.content.res.Resources
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.requireLayoutCoordinates
import app.pointers.LanguageTag
import java.util.Locale

/**
 * Whether the packed offset [position] lies within the laid-out bounds of [node].
 */
internal fun containsPosition(node: Modifier.Node, position: Long): Boolean {
    // The position packs x float bits in the high 32 bits and y in the low 32. Both edges count as
    // inside.
    if (node.isAttached) {
        // Bounds come from localToWindow, so position must be in window coordinates; detached
        // nodes or coordinates give false.
        val coordinates = node.requireLayoutCoordinates()
        if (coordinates.isAttached) {
            val origin = coordinates.localToWindow(Offset.Zero)
            val left = origin.x
            val top = origin.y
            val bottom = coordinates.size.height + top
            val x = Float.fromBits((position shr 32).toInt())
            if (left <= x && x <= coordinates.size.width + left) {
                val y = Float.fromBits((position and 0xffffffffL).toInt())
                if (top <= y && y <= bottom) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * No subtype, or an en-US one, gives just the default. Another en region gives that subtype alone.
 * Any other language lists the default first and active, with the subtype after it. Ids are
 * launchSystemLanguageSettings and, for the second entry, that value plus one; e.g. 100 yields ids
 * 100 and 101.
 */
internal fun createSeed(subtype: Subtype?, default: Subtype, launchSystemLanguageSettings: Long): SubtypeSeed {
    val defaultSubtype = default.copy(id = launchSystemLanguageSettings)
    if (subtype == null) {
        return SubtypeSeed(
            list = listOf(
                defaultSubtype,
            ),
            active = defaultSubtype,
        )
    }
    val sys = subtype.primaryLocale.language
    return if (sys == "en" && subtype.primaryLocale.country.equals("US", ignoreCase = true)) {
        SubtypeSeed(
            list = listOf(
                defaultSubtype,
            ),
            active = defaultSubtype,
        )
    } else if (sys == "en") {
        val sysLocaleSubtype = subtype.copy(id = launchSystemLanguageSettings)
        SubtypeSeed(
            list = listOf(
                sysLocaleSubtype,
            ),
            active = sysLocaleSubtype,
        )
    } else {
        SubtypeSeed(
            list = listOf(
                defaultSubtype,
                subtype.copy(id = launchSystemLanguageSettings + 1L),
            ),
            active = defaultSubtype,
        )
    }

}

internal fun isSubtypeListValid(list: List<Subtype>, languageTag: Subtype?,): Boolean {
    // Id 0 is arbitrary here because matchesConfig ignores ids.
    val defaultSeed = createSeed(languageTag, Subtype.DEFAULT, 0L);
    val defaultSubtypes = defaultSeed.list
    // A seed holding only the default configuration makes every list invalid.
    if (defaultSubtypes.size == 1 && defaultSubtypes[0].matchesConfig(Subtype.DEFAULT)) {
        return false
    }
    if (list.size != defaultSubtypes.size) {
        return false
    }
    // Comparison is positional, so the same subtypes in another order fail.
    var subtypePairs = list.zip(defaultSubtypes)
    if (subtypePairs.isEmpty()) {
        return true
    }
    for (pair in subtypePairs) {
        if (!pair.first.matchesConfig(pair.second)) {
            return false
        }
    }
    return true
}

internal fun findBestPreset(
    first: String,
    second: String,
    presets: List<Any?>,
    defaultValue: String,
    selector: (Any?) -> LanguageTag): Any? {
    val lang = first
    // GB is compared as UK against preset countries, but the unmodified second is used for the
    // Spanish check below.
    val normalizedCountry = if (second == "GB") {
        "UK"
    } else {
        second
    }

    var subset = ArrayList<Any?>()
    for (element in presets) {
        if (selector(element).language == lang) {
            subset.add(element)
        }
    }
    // The variant filter is kept only when it leaves at least one preset; otherwise the
    // language-only subset stands.
    if (defaultValue.isNotEmpty()) {
        val filtered = ArrayList<Any?>()
        for (element in subset) {
            if (selector(element).variant.equals(defaultValue, ignoreCase = true)) {
                filtered.add(element)
            }
        }
        if (filtered.isNotEmpty()) {
            subset = filtered
        }
    }

    if (subset.isEmpty()) {
        return null
    }

    // Fallback country when no preset matches exactly. English maps regions to AU, UK, IN or US,
    // Spanish outside ES and GQ uses 419, and other languages use the language code itself.
    val targetCountry = if (lang == "en") {
        when (normalizedCountry.uppercase()) {
            "NZ" -> "AU"
            "IE", "ZA", "MT", "SG", "HK", "MY", "NG", "KE", "GH",
            "CY", "GI", "IM", "JE", "GG" -> "UK"
            "PK", "BD", "LK", "NP" -> "IN"
            else -> "US"
        }
    } else if (lang == "es" && !second.equals("ES", ignoreCase = true) && !second.equals("GQ", ignoreCase = true)) {
        "419"
    } else {
        lang
    }

    // Exact country first, then the fallback, then the first preset of the language; e.g. en with
    // NZ and no NZ preset picks an AU preset if one exists.
    var bestMatch = subset.firstOrNull { selector(it).country.equals(normalizedCountry, ignoreCase = true) }

    if (bestMatch == null) {
        val fallback = subset.firstOrNull { selector(it).country.equals(targetCountry, ignoreCase = true) }
        bestMatch = if (fallback != null) {
            fallback
        } else {
            subset.firstOrNull()
        }
    }

    return bestMatch

}

internal fun getSystemLocale(): Locale {
    // Any exception while reading the system configuration falls back to Locale.getDefault(), as
    // does a null result.
    val systemLocale = runCatching {
        Resources.getSystem().configuration.locales[0]
    }.getOrNull()
    return systemLocale ?: Locale.getDefault()
}

/**
 * Applies [upgrade] to every subtype. An upgraded subtype that would match an earlier result or
 * another original keeps its old form; when nothing changes the same list is returned.
 */
internal fun List<Subtype>.applyWithDeduplication(upgrade: (Subtype) -> Subtype): List<Subtype> {
    // Changes are detected by identity, so upgrade must return the same instance for an unchanged
    // subtype; it is invoked again for each element below.
    if (none { upgrade(it) !== it }) return this
    val upgradedSubtypes = ArrayList<Subtype>(size)
    for (subtype in this) {
        val upgraded = upgrade(subtype)
        // Example: if A upgrades to a configuration matching an existing B, A is kept unchanged
        // rather than duplicating B.
        val clashes = upgraded !== subtype && (
            upgradedSubtypes.any { it.matchesConfig(upgraded) } ||
                any { it !== subtype && it.matchesConfig(upgraded) }
            )
        upgradedSubtypes.add(if (clashes) subtype else upgraded)
    }
    return upgradedSubtypes
}
