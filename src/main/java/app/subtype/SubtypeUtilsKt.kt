package app.subtype

import android.content.res.Resources
import app.pointers.LanguageTag
import java.util.Locale

/**
 * Whether the packed offset [position] lies within the laid-out bounds of [node].
 */
internal fun containsPosition(node: y0.e_2, position: Long): Boolean {
    // The position packs x float bits in the high 32 bits and y in the low 32. The size packs
    // integer width and height the same way. Both edges count as inside.
    if (node.a.D) {
        val coordinator = U0.f_2.x(node).V.c as U0.u_2
        if (coordinator.c0.D) {
            val origin = coordinator.O(0L)
            val left = Float.fromBits((origin shr 32).toInt())
            val top = Float.fromBits((origin and 0xffffffffL).toInt())
            val size = node.G
            val bottom = (size and 0xffffffffL).toInt() + top
            val x = Float.fromBits((position shr 32).toInt())
            if (left <= x && x <= (size shr 32).toInt() + left) {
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
 * Ids start at launchSystemLanguageSettings. With 0L, the default gets id 0 and a non-English
 * system subtype gets id 1.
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
    // en-US is served by the default, so the system subtype is not added.
    return if (sys == "en" && subtype.primaryLocale.country.equals("US", ignoreCase = true)) {
        SubtypeSeed(
            list = listOf(
                defaultSubtype,
            ),
            active = defaultSubtype,
        )
    } else if (sys == "en") {
        // Any other English locale replaces the default instead of being listed beside it.
        val sysLocaleSubtype = subtype.copy(id = launchSystemLanguageSettings)
        SubtypeSeed(
            list = listOf(
                sysLocaleSubtype,
            ),
            active = sysLocaleSubtype,
        )
    } else {
        // Non-English locales keep the default first and active, with the system subtype second.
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
    val defaultSeed = createSeed(languageTag, Subtype.DEFAULT, 0L);
    val defaultSubtypes = defaultSeed.list
    // A seed that is only the default config counts as invalid even when the list equals it. This
    // covers a null tag and en-US.
    if (defaultSubtypes.size == 1 && defaultSubtypes[0].matchesConfig(Subtype.DEFAULT)) {
        return false
    }
    if (list.size != defaultSubtypes.size) {
        return false
    }
    // Entries are compared by position and ids are ignored, so the same configs in another order
    // fail.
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

/**
 * Fallback order: exact country, then the regional target, then the first preset of the language.
 * Returns null only when no preset has the language.
 */
internal fun findBestPreset(
    first: String,
    second: String,
    presets: List<Any?>,
    defaultValue: String,
    selector: (Any?) -> LanguageTag): Any? {
    val lang = first
    // Only uppercase "GB" is rewritten to "UK"; other casings pass through unchanged.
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
    // The variant filter is applied only if it keeps at least one preset; otherwise all presets of
    // the language stay.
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

    // Example: en with NZ and presets en-US, en-AU selects en-AU. es with MX falls back to es-419.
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
    // A thrown exception or a null first locale falls back to the JVM default.
    val systemLocale = runCatching {
        Resources.getSystem().configuration.locales[0]
    }.getOrNull()
    return systemLocale ?: Locale.getDefault()
}
