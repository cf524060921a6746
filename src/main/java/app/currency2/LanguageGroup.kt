package app.currency2

import app.pointers.LanguageTag
import app.subtype.Subtype

/**
 * A group of subtypes under one key, with the locale used for its name.
 */
data class LanguageGroup(
    private val key: String,
    private val nameLocale: LanguageTag,
    private val subtypes: List<Subtype>
) {
    fun getKey(): String = key
    fun getNameLocale(): LanguageTag = nameLocale
    fun getSubtypes(): List<Subtype> = subtypes
    fun primaryLocale(): LanguageTag = subtypes.first().primaryLocale
    fun hasSubtype(locale: LanguageTag, identity: LayoutIdentity): Boolean {
        // Locales match by their '-' tag, so distinct objects with equal tags count as the same.
        // The layout identity must match as well.
        return subtypes.any { sub -> sub.primaryLocale.toTag('-') == locale.toTag('-') && LocaleUtils.toSubtypeIdentity(sub) == identity }
    }
}
