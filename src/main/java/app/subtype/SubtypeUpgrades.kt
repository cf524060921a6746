/*
 * Migrates saved keyboard subtypes to newer defaults, and provides helpers that name, order and
 * cycle subtypes. applySubtypeUpgrades folds a subtype list through a list of numbered upgrade
 * steps. It runs each step numbered above the stored version in list order, so each step receives
 * the previous step's output. The apply and get helpers each inspect one Subtype. They change a
 * layout, popup mapping, currency set or punctuation rule only while the current value still
 * equals an old default, either passed in or written into the code; otherwise they return the
 * subtype unchanged, or null. The lookup tables are read-only, and subtypes are replaced through
 * copy instead of being mutated.
 */
package app.subtype

import app.extension.ChatPromptEntry
import app.support.AppUtils
import app.handwriting.hasLanguageFeature
import app.backup.ImeLanguageRules
import kotlinx.serialization.json.Json
import app.pointers.LanguageTag

object SubtypeUpgrades {
    /**
     * Stored version meaning that no step has run yet. Passing it to applySubtypeUpgrades runs
     * every entry, since the lowest entry number is 1.
     */
    const val DEFAULT_VERSION: Int = 0

    /**
     * Lenient decoder: keys in stored JSON that the target type does not declare are skipped
     * instead of failing the decode.
     */
    private val SubtypeJsonConfig: Json = Json {
        ignoreUnknownKeys = true
    }

    @JvmStatic
    fun getSubtypeJsonConfig(): Json = SubtypeJsonConfig

    /**
     * Ordered (version, step) pairs. Several steps may share a number, as the five at 1 do, and
     * they run in the order listed. A new step needs a number above the highest version already
     * saved; otherwise subtypes that are already at that version never receive it.
     */
    private val SAVED_SUBTYPE_UPGRADES = listOf(
        1 to ::addHindiLatnVariants,
        1 to ::upgradeCurrencySets,
        1 to ::upgradeIndicPopupMappings,
        1 to ::upgradeLayoutMaps,
        1 to ::upgradePunjabiSubtypes,
        3 to ::upgradeBengaliTransliteration,
        4 to ::upgradeHindiTransliteration,
        5 to ::upgradeTamilLocalization,
        6 to ::upgradeTeluguPopupMappings,
        7 to ::upgradeKannadaPopupMapping,
        8 to ::upgradeGujaratiTransliterationPopupMapping,
        9 to ::upgradeUrduTransliteration,
        10 to ::upgradeNepaliTransliteration,
        11 to ::upgradeMalayalamPopupMapping,
        12 to ::upgradePunctuationRules,
        19 to ::upgradeMarathiTransliteration,
        21 to ::upgradeSerbianLatinCurrency,
        22 to ::upgradeTurkishFPopupMapping,
        23 to ::upgradeJapaneseConversion,
    )

    /**
     * Highest number in the list, currently 23. maxOf throws on an empty list, so the list must
     * keep at least one entry.
     */
    private val SUBTYPE_UPGRADES_VERSION = SAVED_SUBTYPE_UPGRADES.maxOf { (i, _) -> i }

    @JvmStatic
    fun getSubtypeUpgradesVersion(): Int = SUBTYPE_UPGRADES_VERSION

    /**
     * A step runs only when its number is strictly greater than version. Example: a stored version
     * of 9 runs just the seven entries numbered 10, 11, 12, 19, 21, 22 and 23. A version of 23 or
     * more returns the input list unchanged.
     */
    @JvmStatic
    fun applySubtypeUpgrades(version: Int, subtypes: List<Subtype>): List<Subtype> {
        return SAVED_SUBTYPE_UPGRADES.fold(subtypes) { acc: List<Subtype>, (i, it) ->
            if (i > version) it(acc)
            else acc
        }
    }

    @JvmStatic
    fun getLocaleDisplayName(locale: LanguageTag): String = locale.displayName(LanguageTag.system())

    /**
     * Reads the active subtype from the manager's flow once, at call time.
     */
    @JvmStatic
    fun SubtypeManager.getSubtypeDisplayName(): String {
        val subtype = activeSubtypeFlow.value
        val language = subtype.primaryLocale.language
        val country = subtype.primaryLocale.country
        val layout = subtype.layoutMap.characters.componentId
        val script = subtype.primaryLocale.script
        val composer = subtype.composer.componentId
        // The Hindi input rule is checked first, so a subtype it accepts is labeled Hinglish even
        // when its locale is hi_IN.
        if (ImeLanguageRules.shouldUseHindiInput(language, country, layout, script, composer)) {
            return "Hinglish"
        }
        // Any remaining hi_IN subtype is labeled English instead of being given its locale's name.
        if (subtype.primaryLocale.buildLocaleString('_') == "hi_IN") {
            return "English"
        }
        // All other subtypes use the display name of the locale string joined with '-'.
        return AppUtils.localeDisplayName(subtype.primaryLocale.buildLocaleString('-'))
    }

    /**
     * Returns null only for an empty list. Subtypes are matched by id, not by equality, so a
     * modified copy of the current subtype still finds its position. A current subtype that is not
     * found yields the first entry in either direction.
     */
    @JvmStatic
    fun cycleSubtype(subtypes: List<Subtype>, currentSubtype: Subtype, isNext: Boolean): Subtype? {
        if (subtypes.isEmpty()) return null
        val index = subtypes.indexOfFirst { it.id == currentSubtype.id }
        val nextIndex = if (index == -1) {
            0
        } else {
            // Adding size before the modulo keeps the index non-negative. With 3 subtypes, going
            // back from index 0 gives (0 - 1 + 3) % 3 = 2, and going forward from 2 gives (3 + 3)
            // % 3 = 0.
            val direction = if (isNext) 1 else -1
            (index + direction).let { (it + subtypes.size) % subtypes.size }
        }
        return subtypes[nextIndex]
    }

    /**
     * Returns false whenever all hints share one key or the list is empty. With two or more
     * distinct keys, a non-blank hintKey is looked up among the keys, and a blank one falls back
     * to matching hintLanguage against each pair's second element. Example: keys {a, b} with
     * hintKey "b" gives true.
     */
    @JvmStatic
    fun hasMatchingHint(hintLanguage: String, hints: ArrayList<Pair<String, String>>, hintKey: String): Boolean {
        if (hints.map { it.first }.toSet().size > 1) {
            return if (hintKey.isNotBlank()) {
                hints.any { it.first == hintKey }
            } else {
                hints.any { it.second == hintLanguage }
            }
        }
        return false
    }

    /**
     * Stable split: subtypes for which hasLanguageFeature is true go after all the others, and
     * each group keeps its input order. The result is a new list, and the argument is left as it
     * was.
     */
    @JvmStatic
    fun partitionSubtypes(subtypes: ArrayList<Subtype>): List<Subtype> {
        val regular = ArrayList<Subtype>()
        val handwriting = ArrayList<Subtype>()
        for (subtype in subtypes) {
            if (subtype.hasLanguageFeature()) {
                handwriting.add(subtype)
            } else {
                regular.add(subtype)
            }
        }
        return regular + handwriting
    }

    @JvmStatic
    fun addHindiLatnVariants(subtypes: List<Subtype>): List<Subtype> {
        // Moves hi-US subtypes to hi-Latn, dropping any that would duplicate an existing subtype
        if (subtypes.none { it.primaryLocale.language == "hi" && it.primaryLocale.country == "US" }) {
            return subtypes
        }
        val result = ArrayList<Subtype>(subtypes.size)
        for (subtype in subtypes) {
            val locale = subtype.primaryLocale
            val upgraded = if (locale.language == "hi" && locale.country == "US") {
                subtype.copy(
                    primaryLocale = LanguageTag.fromTag("hi-Latn"),
                )
            } else {
                subtype
            }
            // Identity check: only subtypes produced by the copy above are tested for duplicates.
            // Untouched subtypes are always kept.
            if (upgraded !== subtype) {
                if (result.any { it.matchesConfig(upgraded) }) continue
                // Also compares against input subtypes that have not been processed yet, so an
                // existing subtype with the same configuration wins even if it comes later in the
                // list. The !== guard stops the subtype from being compared with its own
                // unconverted form.
                if (subtypes.any { it !== subtype && it.matchesConfig(upgraded) }) continue
            }
            result.add(upgraded)
        }
        return result
    }

    /**
     * Keys are a bare language, a language-country tag or a language-script tag. Each value holds
     * the (old, new) component ids within the currencysets extension. Example: nb-NO goes from
     * dollar to krona.
     */
    private val CURRENCY_UPGRADES = mapOf(
        "ta-LK" to Pair("sri_lankan_rupee", "sri_lankan_rupee_tamil"),
        "pt-BR" to Pair("dollar", "brazilian_real"),
        "de-CH" to Pair("euro", "swiss_franc"),
        "fr-CH" to Pair("euro", "swiss_franc"),
        "it-CH" to Pair("euro", "swiss_franc"),
        "nb-NO" to Pair("dollar", "krona"),
        "nn-NO" to Pair("dollar", "krona"),
        "sv-SE" to Pair("dollar", "krona"),
        "da-DK" to Pair("dollar", "krona"),
        "is-IS" to Pair("dollar", "krona"),
        "fo" to Pair("dollar", "krona"),
        "id" to Pair("dollar", "indonesian_rupiah"),
        "ar" to Pair("rial", "arabic"),
        "hu" to Pair("euro", "hungarian_forint"),
        "ro" to Pair("euro", "romanian_leu"),
        "pl" to Pair("euro", "polish_zloty"),
        "cs" to Pair("euro", "czech_koruna"),
        "kab" to Pair("euro", "algerian_dinar"),
        "bg" to Pair("dollar", "euro"),
        "sr-RS" to Pair("dollar", "serbian_dinar"),
        "ku" to Pair("dollar", "turkish_lira"),
        "sw-KE" to Pair("dollar", "kenyan_shilling"),
        "ht-HT" to Pair("dollar", "haitian_gourde"),
        "ms" to Pair("dollar", "malaysian_ringgit"),
        "uz" to Pair("dollar", "uzbek_som"),
        "am" to Pair("dollar", "ethiopian_birr"),
        "my" to Pair("dollar", "myanmar_kyat"),
        "ckb" to Pair("dollar", "iraqi_dinar"),
    )

    /**
     * Returns the new entry only while the subtype's currency set still equals the old one. Null
     * means either that no table key matched or that the set was already changed.
     */
    @JvmStatic
    fun getCurrencySet(subtype: Subtype): ChatPromptEntry? {
        val langScript = subtype.primaryLocale
        // The most specific key that exists stops the search: if the language-country key is
        // present but its old value does not match, the bare-language key is never tried. Example:
        // a pt-BR subtype on dollar gets brazilian_real, and on any other set it gets null.
        val (old, new) = CURRENCY_UPGRADES["${langScript.language}-${langScript.script}"]
            ?: CURRENCY_UPGRADES["${langScript.language}-${langScript.country}"]
            ?: CURRENCY_UPGRADES[langScript.language]
            ?: return null

        val currencySet = ChatPromptEntry(extensionId = "org.florisboard.currencysets", componentId = new)
        val oldEntry = ChatPromptEntry(extensionId = "org.florisboard.currencysets", componentId = old)

        return if (subtype.currencySet == oldEntry) currencySet else null
    }

    // Picks a localization by characters layout, language-country, en-IN or language, but only while
    // the popup mapping is still one of the old defaults for that language
    @JvmStatic
    fun getLocalizationUpgrade(
        layoutLocalizations: Map<ChatPromptEntry, ChatPromptEntry>,
        regionLocalizations: Map<String, ChatPromptEntry>,
        languageLocalizations: Map<String, ChatPromptEntry>,
        languagePopupMappings: Map<String, ChatPromptEntry>,
        defaultPopupMapping: ChatPromptEntry,
        nepaliPopupMapping: ChatPromptEntry,
        subtype: Subtype,
    ): ChatPromptEntry? {
        val language = subtype.primaryLocale.language
        // The first map that has a hit decides, even when a later map would also match. An English
        // (India) subtype gets the fixed en-IN entry before the bare-language map is consulted.
        val localization = layoutLocalizations[subtype.layoutMap.characters]
            ?: regionLocalizations["$language-${subtype.primaryLocale.country}"]
            ?: (if (subtype.primaryLocale.isEnglishIndia) ChatPromptEntry("org.florisboard.localization", "en-IN") else null)
            ?: languageLocalizations[language]
            ?: return null
        // The old defaults are the language's own popup mapping or, if the map has none for that
        // language, the shared default. Nepali also accepts the separate Nepali mapping.
        // setOfNotNull drops the null slot for other languages.
        val oldPopupMappings = setOfNotNull(
            languagePopupMappings[language] ?: defaultPopupMapping,
            if (language == "ne") nepaliPopupMapping else null,
        )
        // A popup mapping that differs from every old default makes this return null, which leaves
        // the user's choice in place.
        return if (subtype.popupMapping in oldPopupMappings) localization else null
    }

    /**
     * Each branch replaces a layout slot only while it still holds the earlier default: symbols
     * for Malayalam, Tamil, Sanskrit and Nepali; characters for Chinese and Hausa; both slots for
     * Urdu. Every other language keeps its layout.
     */
    @JvmStatic
    fun applyLayoutUpgrades(subtype: Subtype): Subtype {
        val updatedLayout = when (subtype.primaryLocale.language) {
            "ml", "ta" -> {
                if (subtype.layoutMap.symbols == ChatPromptEntry("org.florisboard.layouts", "western_arabic")) {
                    subtype.layoutMap.copy(symbols = ChatPromptEntry(
                        extensionId = "org.florisboard.layouts",
                        componentId = if (subtype.primaryLocale.language == "ta") "tamil" else "malayalam",
                    ))
                } else {
                    subtype.layoutMap
                }
            }
            "zh" -> {
                if (subtype.layoutMap.characters == ChatPromptEntry("org.florisboard.layouts", "cjk")) {
                    subtype.layoutMap.copy(characters = ChatPromptEntry("org.florisboard.layouts", "cjk_zh"))
                } else {
                    subtype.layoutMap
                }
            }
            "ur" -> {
                // The two slots are checked independently, so an Urdu subtype may get only one of
                // them replaced. This branch builds a copy even when neither slot matches.
                subtype.layoutMap.copy(
                    characters = if (subtype.layoutMap.characters == ChatPromptEntry(
                            "org.florisboard.layouts",
                            "western"
                        )
                    ) {
                        ChatPromptEntry("org.florisboard.layouts", "urdu")
                    } else {
                        subtype.layoutMap.characters
                    },
                    symbols = if (subtype.layoutMap.symbols == ChatPromptEntry(
                            "org.florisboard.layouts",
                            "western_arabic"
                        )
                    ) {
                        ChatPromptEntry("org.florisboard.layouts", "urdu")
                    } else {
                        subtype.layoutMap.symbols
                    },
                )
            }
            "ha" -> {
                if (subtype.layoutMap.characters == ChatPromptEntry("org.florisboard.layouts", "qwerty")) {
                    subtype.layoutMap.copy(characters = ChatPromptEntry("org.florisboard.layouts", "hausa"))
                } else {
                    subtype.layoutMap
                }
            }
            "sa", "ne" -> {
                if (subtype.layoutMap.symbols == ChatPromptEntry("org.florisboard.layouts", "devanagari")) {
                    subtype.layoutMap.copy(
                        symbols = ChatPromptEntry("org.florisboard.layouts", "devanagari_native"),
                    )
                } else {
                    subtype.layoutMap
                }
            }
            else -> subtype.layoutMap
        }

        // Compares by equality, not identity, so the Urdu copy above, when it has unchanged slots,
        // still returns the original subtype object.
        if (updatedLayout == subtype.layoutMap) {
            return subtype
        }
        return subtype.copy(layoutMap = updatedLayout)
    }

    /**
     * Only pa subtypes change. The full transliteration combination is checked first and also
     * switches characters to qwerty_danda. Failing that, a gboardPa popup mapping on its own is
     * replaced with pa. At most one of the two changes applies.
     */
    @JvmStatic
    fun applyPunjabiLocalization(
        gurmukhiRomanHindi: ChatPromptEntry,
        gurmukhiRomanSecondary: ChatPromptEntry,
        pa: ChatPromptEntry,
        gboardPa: ChatPromptEntry,
        subtype: Subtype
    ): Subtype {
        if (subtype.primaryLocale.language == "pa") {
            if (subtype.composer.componentId == "transliteration-pa" &&
                subtype.layoutMap.characters == gurmukhiRomanHindi &&
                subtype.popupMapping == gurmukhiRomanSecondary
            ) {
                return subtype.copy(
                    layoutMap = subtype.layoutMap.copy(
                        characters = ChatPromptEntry("org.florisboard.layouts", "qwerty_danda")
                    ),
                    popupMapping = pa,
                )
            }

            if (subtype.popupMapping == gboardPa) {
                return subtype.copy(popupMapping = pa)
            }
        }
        return subtype
    }

    /**
     * Early returns mean a subtype gets at most one change. A subtype cannot match both branches,
     * because its language cannot be both gu and bn.
     */
    @JvmStatic
    fun applyIndianLocaleOverrides(
        oldGujaratiLocal: ChatPromptEntry,
        gu: ChatPromptEntry,
        bn: ChatPromptEntry,
        bnBD: ChatPromptEntry,
        subtype: Subtype,
    ): Subtype {
        val languageTag = subtype.primaryLocale
        if (languageTag.language == "gu" && subtype.popupMapping == oldGujaratiLocal) {
            return subtype.copy(
                popupMapping = gu,
            )
        }
        // The country is compared ignoring case, so a lowercase "in" also qualifies.
        if (languageTag.language == "bn" && languageTag.country.equals("IN", true) && subtype.currencySet == bn) {
            return subtype.copy(
                currencySet = bnBD,
            )
        }
        return subtype
    }

    /**
     * All four conditions must hold, so a subtype whose layout or popups have changed is kept as
     * it is. The numeric and symbols slots are replaced along with characters. The popup mapping
     * becomes bn-BD for country BD and bn-IN for any other country.
     */
    @JvmStatic
    fun applyBengaliTransliteration(
        oldID: ChatPromptEntry,
        bn: ChatPromptEntry,
        subtype: Subtype
    ): Subtype {
        if (subtype.primaryLocale.language == "bn" && subtype.composer.componentId == "transliteration-bn" && subtype.layoutMap.characters == oldID && subtype.popupMapping == bn) {
            return subtype.copy(
                layoutMap = subtype.layoutMap.copy(
                    characters = ChatPromptEntry("org.florisboard.layouts", "qwerty_danda"),
                    numeric = ChatPromptEntry("org.florisboard.layouts", "bengali"),
                    symbols = ChatPromptEntry("org.florisboard.layouts", "bengali"),
                ),
                popupMapping = ChatPromptEntry(
                    extensionId = "org.florisboard.localization",
                    componentId = if (subtype.primaryLocale.country == "BD") "bn-BD" else "bn-IN",
                ),
            )
        }
        return subtype
    }

    /**
     * Follows the Bengali step, matching the popup mapping against the parameter named bn. English
     * (India) subtypes are excluded even though their language check passes. Only characters and
     * popups change; numeric and symbols are kept.
     */
    @JvmStatic
    fun applyHindiTransliteration(
        oldID: ChatPromptEntry,
        bn: ChatPromptEntry,
        subtype: Subtype
    ): Subtype {
        if (subtype.primaryLocale.language == "hi" && !subtype.primaryLocale.isEnglishIndia && subtype.composer.componentId == "transliteration-hi" && subtype.layoutMap.characters == oldID && subtype.popupMapping == bn) {
            return subtype.copy(
                layoutMap = subtype.layoutMap.copy(
                    characters = ChatPromptEntry("org.florisboard.layouts", "qwerty_danda"),
                ),
                popupMapping = ChatPromptEntry("org.florisboard.localization", "hi"),
            )
        }
        return subtype
    }

    /**
     * Besides the old popup mapping, Tamil also requires the transliteration composer.
     */
    @JvmStatic
    fun applyTamilLocalization(old: ChatPromptEntry, subtype: Subtype): Subtype {
        if (subtype.primaryLocale.language == "ta" && subtype.composer.componentId == "transliteration-ta" && subtype.popupMapping == old) {
            return subtype.copy(
                popupMapping = ChatPromptEntry("org.florisboard.localization", "ta"),
            )
        }
        return subtype
    }

    /**
     * Checks only language and popup mapping, so any Telugu subtype, whatever its layout or
     * composer, moves to the te localization. The Kannada, Gujarati and Malayalam steps below work
     * the same way.
     */
    @JvmStatic
    fun applyTeluguLocalization(old: ChatPromptEntry, subtype: Subtype): Subtype {
        if (subtype.primaryLocale.language == "te" && subtype.popupMapping == old) {
            return subtype.copy(
                popupMapping = ChatPromptEntry("org.florisboard.localization", "te"),
            )
        }
        return subtype
    }

    @JvmStatic
    fun applyKannadaLocalization(old: ChatPromptEntry, subtype: Subtype): Subtype {
        if (subtype.primaryLocale.language == "kn" && subtype.popupMapping == old) {
            return subtype.copy(
                popupMapping = ChatPromptEntry("org.florisboard.localization", "kn"),
            )
        }
        return subtype
    }

    @JvmStatic
    fun applyGujaratiLocalization(old: ChatPromptEntry, subtype: Subtype): Subtype {
        if (subtype.primaryLocale.language == "gu" && subtype.popupMapping == old) {
            return subtype.copy(
                popupMapping = ChatPromptEntry("org.florisboard.localization", "gu"),
            )
        }
        return subtype
    }

    /**
     * Characters move to qwerty_urdu, and numeric and symbols are kept. The popup mapping becomes
     * ur-abc-IN when the country is exactly IN and ur-abc otherwise.
     */
    @JvmStatic
    fun applyUrduTransliteration(
        oldID: ChatPromptEntry,
        urPK: ChatPromptEntry,
        subtype: Subtype
    ): Subtype {
        if (subtype.primaryLocale.language.equals("ur") && subtype.composer.componentId == "transliteration-ur" && subtype.layoutMap.characters == oldID && subtype.popupMapping == urPK) {
            return subtype.copy(
                layoutMap = subtype.layoutMap.copy(
                    characters = ChatPromptEntry("org.florisboard.layouts", "qwerty_urdu"),
                ),
                popupMapping = ChatPromptEntry(
                    extensionId = "org.florisboard.localization",
                    componentId = if (subtype.primaryLocale.country == "IN") "ur-abc-IN" else "ur-abc",
                ),
            )
        }
        return subtype
    }

    /**
     * Besides characters and popups, symbols become devanagari_native. That is the same target
     * applyLayoutUpgrades uses for Nepali symbols that still hold devanagari.
     */
    @JvmStatic
    fun applyNepaliTransliteration(
        oldID: ChatPromptEntry,
        neDevanagari: ChatPromptEntry,
        subtype: Subtype
    ): Subtype {
        if (subtype.primaryLocale.language == "ne" && subtype.composer.componentId == "transliteration-ne" && subtype.layoutMap.characters == oldID && subtype.popupMapping == neDevanagari) {
            return subtype.copy(
                layoutMap = subtype.layoutMap.copy(
                    characters = ChatPromptEntry("org.florisboard.layouts", "qwerty_danda"),
                    symbols = ChatPromptEntry("org.florisboard.layouts", "devanagari_native"),
                ),
                popupMapping = ChatPromptEntry("org.florisboard.localization", "ne"),
            )
        }
        return subtype
    }

    @JvmStatic
    fun applyMalayalamLocalization(old: ChatPromptEntry, subtype: Subtype): Subtype {
        if (subtype.primaryLocale.language == "ml" && subtype.popupMapping == old) {
            return subtype.copy(
                popupMapping = ChatPromptEntry("org.florisboard.localization", "ml"),
            )
        }
        return subtype
    }

    /**
     * Languages whose punctuation becomes low9 in getQuoteStyleLocalization. Matching uses the
     * bare language, so every country qualifies except de-CH, which is excluded there.
     */
    private val LOW_9_QUOTE_LANGUAGES = setOf(
        "de", // German
        "da", // Danish
        "is", // Icelandic
        "fo", // Faroese
        "cs", // Czech
        "sk", // Slovak
        "sl", // Slovene
        "hr", // Croatian
        "lt", // Lithuanian
        "et", // Estonian
        "bg", // Bulgarian
        "sr", // Serbian
        "ka", // Georgian
        "eo", // Esperanto
        "lv", // Latvian
    )

    /**
     * Returns a new punctuation rule only while the current rule equals old. It returns null both
     * for a rule that was already changed and for locales with no special style. The checks run in
     * order: fr-CA reaches the second branch, fr-BE matches nothing and gets null, de-AT gets low9
     * and de-CH gets null.
     */
    @JvmStatic
    fun getQuoteStyleLocalization(old: ChatPromptEntry, subtype: Subtype): ChatPromptEntry? {
        if (subtype.punctuationRule == old) {
            val langScript = subtype.primaryLocale
            if (langScript.language == "fr" && (langScript.country in setOf("FR", "CH"))) {
                return ChatPromptEntry("org.florisboard.localization", "fr")
            } else if (langScript.language == "fr" && langScript.country == "CA") {
                return ChatPromptEntry("org.florisboard.localization", "fr-CA")
            } else if (langScript.language == "tr") {
                return ChatPromptEntry("org.florisboard.localization", "tr")
            } else if (langScript.language == "nl" || langScript.language == "it") {
                return ChatPromptEntry("org.florisboard.localization", "apostrophe")
            } else if (langScript.language in setOf("id", "ms", "fil")) {
                return ChatPromptEntry("org.florisboard.localization", "hyphen")
            } else if (langScript.language in LOW_9_QUOTE_LANGUAGES && !(langScript.language == "de" && langScript.country == "CH")) {
                return ChatPromptEntry("org.florisboard.localization", "low9")
            } else {
                // default
                return null
            }
        }
        return null
    }

    /**
     * The characters layout must be the fixed qwerty entry, on top of the transliteration composer
     * and the old popup mapping.
     */
    @JvmStatic
    fun applyMarathiLocalization(
        oldID: ChatPromptEntry,
        subtype: Subtype,
    ): Subtype {
        if (subtype.primaryLocale.language == "mr" && subtype.composer.componentId == "transliteration-mr" && subtype.layoutMap.characters == ChatPromptEntry(
                "org.florisboard.layouts",
                "qwerty"
            ) && subtype.popupMapping == oldID
        ) {
            return subtype.copy(
                popupMapping = ChatPromptEntry("org.florisboard.localization", "mr"),
            )
        }
        return subtype
    }

    /**
     * Case-sensitive check for Serbian in Latin script whose currency set equals realCurrencySet.
     * A subtype in any other script, or with another currency set, gives false.
     */
    @JvmStatic
    fun isLatinSerbian(realCurrencySet: ChatPromptEntry, sub: Subtype): Boolean {
        return sub.run {
            primaryLocale.language.equals("sr") &&
                    primaryLocale.script.equals("Latn") &&
                    currencySet == realCurrencySet
        }
    }

    /**
     * Needs both the old characters layout and the old popup mapping. A Turkish subtype with
     * either one changed keeps its popups.
     */
    @JvmStatic
    fun applyTurkishLocalization(oldID: ChatPromptEntry, old: ChatPromptEntry, subtype: Subtype): Subtype {
        if (subtype.primaryLocale.language == "tr" && subtype.layoutMap.characters == oldID && subtype.popupMapping == old) {
            return subtype.copy(
                popupMapping = ChatPromptEntry("org.florisboard.localization", "tr-f"),
            )
        }
        return subtype
    }
}
