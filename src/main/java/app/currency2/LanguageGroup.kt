package app.currency2

import app.subtype.Subtype

/**
 * A group of subtypes under one key, with the locale used for its name.
 */
internal data class LanguageGroup(
    private val key: String,
    private val nameLocale: storage.prefs.Unit,
    private val subtypes: List<Subtype>
) {
    fun getKey(): String = key
    fun getNameLocale(): storage.prefs.Unit = nameLocale
    fun getSubtypes(): List<Subtype> = subtypes
    /**
     * The result is cast to Subtype, and the cast throws if it is not one.
     */
    fun primaryLocale(): storage.prefs.Unit = (Kb.n_2.L0(subtypes) as Subtype).locale
    fun hasSubtype(locale: storage.prefs.Unit, e: CurrencyType): Boolean {
        // Locales match by their '-' tag, so distinct objects with equal tags count as the same.
        // The currency type must match as well.
        return subtypes.any { sub -> sub.locale.toTag('-') == locale.toTag('-') && LocaleUtils.currencyTypeOf(sub) == e }
    }
}
