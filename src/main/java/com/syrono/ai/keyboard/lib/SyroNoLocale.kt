/*
 * Wraps a java.util.Locale so that locales can be built from language/country/variant parts or
 * from "-"/"_" separated tags, turned back into underscore tags and displayed to users. The
 * companion's factories and fromTag create instances, and TagSerializer uses buildLocaleString to
 * write a locale as a single string and fromTag to read it back. displayName builds a localized
 * label from the wrapped locale's parts, and displayNameWithCountryFlagEmoji appends a flag chosen
 * from the country code first and the language code second. Equality and hashing depend only on
 * the wrapped Locale, so two instances built from the same parts are interchangeable as map keys.
 */
package com.syrono.ai.keyboard.lib

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber
import java.util.Locale

/**
 * Holds no state except the immutable base Locale, so each instance is effectively a value object.
 */
class SyroNoLocale(val base: Locale) {
    companion object {

        /**
         * Accepting both "-" and "_" lets fromTag parse "en-US" and "en_US" the same way.
         */
        private val DELIMITER_SPLITTER: Regex = Regex("[-_]")

        /**
         * All three parts empty, so buildLocaleString gives "" and displayName gives "" for this
         * value.
         */
        val ROOT: SyroNoLocale = from("", "", "")
        val ENGLISH: SyroNoLocale = from("en", "", "")

        /**
         * Reads the JVM default on every call, so a later change to Locale.setDefault is picked up
         * by the next call.
         */
        fun default(): SyroNoLocale = SyroNoLocale(Locale.getDefault())

        fun from(language: String, country: String): SyroNoLocale {
            return SyroNoLocale(Locale(language, country))
        }

        fun from(language: String, country: String, variant: String): SyroNoLocale {
            return SyroNoLocale(Locale(language, country, variant))
        }

        /**
         * Parts are taken by position: "pt_BR" gives language pt and country BR, and
         * "ca_ES_VALENCIA" also fills the variant; parts after the third are dropped. The Locale
         * constructor normalizes case, so "EN-us" ends up as en_US.
         */
        fun fromTag(tag: String): SyroNoLocale {
            return if (tag.contains(DELIMITER_SPLITTER)) {
                val parts = tag.split(DELIMITER_SPLITTER)
                if (parts.size >= 3) {
                    from(parts[0], parts[1], parts[2])
                } else {
                    from(parts[0], parts[1])
                }
            } else {
                // With no delimiter the whole tag is the language, for example "de" gives a locale
                // with empty country and variant.
                SyroNoLocale(Locale(tag))
            }
        }

        /**
         * Callers pass this to kotlinx.serialization wherever a SyroNoLocale field must be stored
         * as a plain string.
         */
        fun serializer(): KSerializer<SyroNoLocale?> = TagSerializer
    }

    /** Stores a locale as its tag, for example "en_US". */
    private object TagSerializer : KSerializer<SyroNoLocale?> {
        /**
         * A primitive STRING descriptor makes formats such as JSON write the locale as a bare
         * string rather than an object.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SyroNoLocale", PrimitiveKind.STRING)

        /**
         * Always writes with '_', so a value read from "en-US" is written back as "en_US".
         */
        override fun serialize(encoder: Encoder, value: SyroNoLocale?) = encoder.encodeString(value!!.buildLocaleString('_'))

        /**
         * Decoding goes through fromTag, so both delimiter styles are accepted on input.
         */
        override fun deserialize(decoder: Decoder): SyroNoLocale? = fromTag(decoder.decodeString())
    }

    /**
     * Joins the non-blank parts of base in language, country, variant order, for example
     * Locale("en", "US", "") gives "en_US" with '_' and "en-US" with '-'.
     */
    fun buildLocaleString(delimiter: Char): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(base.language)
        // A delimiter is added only between two non-blank neighbours, so a country-only locale
        // yields "US" with no leading delimiter.
        if (base.language.isNotBlank() && base.country.isNotBlank()) {
            stringBuilder.append(delimiter)
        }
        stringBuilder.append(base.country)
        if (base.country.isNotBlank() && base.variant.isNotBlank()) {
            stringBuilder.append(delimiter)
        }
        stringBuilder.append(base.variant)
        return stringBuilder.toString()
    }

    fun getLanguage(): String = base.language
    /**
     * Returns false only for the five listed language codes and true for every other code,
     * including a blank language.
     */
    fun getSupportsAutoSpace() = when (this.getLanguage()) {
        "ja", "jp", "zh", "ko", "th" -> false
        else -> true
    }

    /**
     * Names this locale's language in the language of the given locale and capitalizes only the
     * first character using that locale's casing rules, for example French shown in French turns
     * "français" into "Français".
     */
    fun displayLanguage(locale: SyroNoLocale) = this.run {
        val languageDisplayName = base.getDisplayLanguage(locale.base)
        // An empty name is returned unchanged, so indexing the first character below never runs on
        // an empty string.
        if (languageDisplayName.isNotEmpty()) {
            val firstChar = languageDisplayName[0]
            buildString {
                append(
                    if (firstChar.isLowerCase()) {
                        firstChar.titlecase(locale.base)
                    } else {
                        firstChar.toString()
                    }
                )
                append(languageDisplayName.substring(1))
            }
        } else {
            languageDisplayName
        }
    }

    /**
     * Builds "Language (Country) [VARIANT]", for example en_US shown in English gives "English
     * (United States)". Each part falls back to its raw code when Locale has no display name for
     * it, and blank parts are left out together with their brackets.
     */
    fun displayName(locale: SyroNoLocale = default()) = this.run {
        val stringBuilder = StringBuilder()

        if (base.language == "hi" && base.country == "US") {
            // Locale "hi_US" is shown as "Hinglish"
            stringBuilder.append("Hinglish")
        } else {
            val languageDisplayName = displayLanguage(locale).ifBlank {
                base.language
            }
            val countryDisplayName = base.getDisplayCountry(locale.base).ifBlank {
                base.country
            }
            val variantDisplayName = base.getDisplayVariant(locale.base).ifBlank {
                base.variant
            }
            stringBuilder.append(languageDisplayName)
            // The space before "(" is written only when a language name precedes it, so a
            // country-only locale yields "(Country)" with no leading space.
            if (countryDisplayName.isNotBlank()) {
                if (languageDisplayName.isNotBlank()) {
                    stringBuilder.append(' ')
                }
                stringBuilder.append('(')
                stringBuilder.append(countryDisplayName)
                stringBuilder.append(')')
            }
            if (variantDisplayName.isNotBlank()) {
                // The variant gets a separating space if anything was written before it, and it is
                // upper-cased inside square brackets.
                if (languageDisplayName.isNotBlank() || countryDisplayName.isNotBlank()) {
                    stringBuilder.append(' ')
                }
                stringBuilder.append('[')
                stringBuilder.append(variantDisplayName.uppercase())
                stringBuilder.append(']')
            }
        }
        stringBuilder.toString()
    }

    /**
     * Output is displayName(locale), one space, then a flag, so the result is never blank even for
     * ROOT, which gets a space and the fallback flag.
     */
    fun displayNameWithCountryFlagEmoji(locale: SyroNoLocale = default()) = this.run {
        val stringBuilder = StringBuilder()

        stringBuilder.append(displayName(locale))
        stringBuilder.append(" ")
        // Logs the raw parts of both this locale and the display locale at debug level on every
        // call.
        Timber.d("<<<<Locale base.country: ${base.country} base.language: ${base.language} base.variant: ${base.variant} locale: ${locale.base.country} locale.base.language: ${locale.base.language} locale.base.variant: ${locale.base.variant}")
        // The country flag takes precedence; the language is only used when the country has no flag.
        val flagAvatarString =
            when (base.country) {
                "AD" -> "🇦🇩"
                "AE" -> "🇦🇪"
                "AF" -> "🇦🇫"
                "AL" -> "🇦🇱"
                "AM" -> "🇦🇲"
                "AO" -> "🇦🇴"
                "AR" -> "🇦🇷"
                "AT" -> "🇦🇹"
                "AU" -> "🇦🇺"
                "AZ" -> "🇦🇿"
                "BA" -> "🇧🇦"
                "BB" -> "🇧🇧"
                "BD" -> "🇧🇩"
                "BE" -> "🇧🇪"
                "BF" -> "🇧🇫"
                "BG" -> "🇧🇬"
                "BH" -> "🇧🇭"
                "BI" -> "🇧🇮"
                "BJ" -> "🇧🇯"
                "BN" -> "🇧🇳"
                "BO" -> "🇧🇴"
                "BR" -> "🇧🇷"
                "BS" -> "🇧🇸"
                "BT" -> "🇧🇹"
                "BW" -> "🇧🇼"
                "BY" -> "🇧🇾"
                "BZ" -> "🇧🇿"
                "CA" -> "🇨🇦"
                "CD" -> "🇨🇩"
                "CF" -> "🇨🇫"
                "CG" -> "🇨🇬"
                "CH" -> "🇨🇭"
                "CL" -> "🇨🇱"
                "CM" -> "🇨🇲"
                "CN" -> "🇨🇳"
                "CO" -> "🇨🇴"
                "CR" -> "🇨🇷"
                "CU" -> "🇨🇺"
                "CV" -> "🇨🇻"
                "CY" -> "🇨🇾"
                "CZ" -> "🇨🇿"
                "DE" -> "🇩🇪"
                "DJ" -> "🇩🇯"
                "DK" -> "🇩🇰"
                "DM" -> "🇩🇲"
                "DO" -> "🇩🇴"
                "DZ" -> "🇩🇿"
                "EC" -> "🇪🇨"
                "EE" -> "🇪🇪"
                "EG" -> "🇪🇬"
                "ER" -> "🇪🇷"
                "ES" -> "🇪🇸"
                "ET" -> "🇪🇹"
                "FI" -> "🇫🇮"
                "FJ" -> "🇫🇯"
                "FR" -> "🇫🇷"
                "GA" -> "🇬🇦"
                "GE" -> "🇬🇪"
                "GH" -> "🇬🇭"
                "GM" -> "🇬🇲"
                "GN" -> "🇬🇳"
                "GQ" -> "🇬🇶"
                "GR" -> "🇬🇷"
                "GT" -> "🇬🇹"
                "GW" -> "🇬🇼"
                "GY" -> "🇬🇾"
                "HN" -> "🇭🇳"
                "HR" -> "🇭🇷"
                "HT" -> "🇭🇹"
                "HU" -> "🇭🇺"
                "ID" -> "🇮🇩"
                "IE" -> "🇮🇪"
                "IL" -> "🇮🇱"
                "IN" -> "🇮🇳"
                "IQ" -> "🇮🇶"
                "IR" -> "🇮🇷"
                "IS" -> "🇮🇸"
                "IT" -> "🇮🇹"
                "JM" -> "🇯🇲"
                "JO" -> "🇯🇴"
                "JP" -> "🇯🇵"
                "KE" -> "🇰🇪"
                "KG" -> "🇰🇬"
                "KH" -> "🇰🇭"
                "KI" -> "🇰🇮"
                "KM" -> "🇰🇲"
                "KP" -> "🇰🇵"
                "KR" -> "🇰🇷"
                "KW" -> "🇰🇼"
                "KZ" -> "🇰🇿"
                "LA" -> "🇱🇦"
                "LB" -> "🇱🇧"
                "LK" -> "🇱🇰"
                "LR" -> "🇱🇷"
                "LS" -> "🇱🇸"
                "LT" -> "🇱🇹"
                "LU" -> "🇱🇺"
                "LV" -> "🇱🇻"
                "LY" -> "🇱🇾"
                "MA" -> "🇲🇦"
                "MC" -> "🇲🇨"
                "ME" -> "🇲🇪"
                "MG" -> "🇲🇬"
                "ML" -> "🇲🇱"
                "MM" -> "🇲🇲"
                "MN" -> "🇲🇳"
                "MT" -> "🇲🇹"
                "MV" -> "🇲🇻"
                "MW" -> "🇲🇼"
                "MX" -> "🇲🇽"
                "MY" -> "🇲🇾"
                "MZ" -> "🇲🇿"
                "NA" -> "🇳🇦"
                "NE" -> "🇳🇪"
                "NG" -> "🇳🇬"
                "NI" -> "🇳🇮"
                "NL" -> "🇳🇱"
                "NO" -> "🇳🇴"
                "NP" -> "🇳🇵"
                "NZ" -> "🇳🇿"
                "OM" -> "🇴🇲"
                "PA" -> "🇵🇦"
                "PE" -> "🇵🇪"
                "PG" -> "🇵🇬"
                "PH" -> "🇵🇭"
                "PK" -> "🇵🇰"
                "PL" -> "🇵🇱"
                "PT" -> "🇵🇹"
                "PY" -> "🇵🇾"
                "QA" -> "🇶🇦"
                "RO" -> "🇷🇴"
                "RS" -> "🇷🇸"
                "RU" -> "🇷🇺"
                "RW" -> "🇷🇼"
                "SA" -> "🇸🇦"
                "SD" -> "🇸🇩"
                "SE" -> "🇸🇪"
                "SG" -> "🇸🇬"
                "SI" -> "🇸🇮"
                "SK" -> "🇸🇰"
                "SN" -> "🇸🇳"
                "SV" -> "🇸🇻"
                "SY" -> "🇸🇾"
                "TD" -> "🇹🇩"
                "TG" -> "🇹🇬"
                "TH" -> "🇹🇭"
                "TJ" -> "🇹🇯"
                "TM" -> "🇹🇲"
                "TN" -> "🇹🇳"
                "TR" -> "🇹🇷"
                "TW" -> "🇹🇼"
                "TZ" -> "🇹🇿"
                "UA" -> "🇺🇦"
                "GB", "UK" -> "🇬🇧"
                "US" -> "🇺🇸"
                "UY" -> "🇺🇾"
                "UZ" -> "🇺🇿"
                "VE" -> "🇻🇪"
                "VN" -> "🇻🇳"
                "YE" -> "🇾🇪"
                "ZA" -> "🇿🇦"
                "ZM" -> "🇿🇲"
                "ZW" -> "🇿🇼"
                else -> ""
            }

        // Reached only when the country is blank or not in the table above, in which case the
        // language code picks the flag and unknown languages fall through to the else value.
        val realFlag = if (flagAvatarString == "") {
            when (base.language) {
                "en" -> "🇺🇸"
                "es" -> "🇪🇸"
                "fr" -> "🇫🇷"
                "de" -> "🇩🇪"
                "ru" -> "🇷🇺"
                "uk" -> "🇺🇦"
                "zh" -> "🇨🇳"
                "ja" -> "🇯🇵"
                "ko" -> "🇰🇷"
                "hi", "mr", "te", "ml", "pa", "kn" -> "🇮🇳"
                "ar" -> "🇸🇦"
                "he" -> "🇮🇱"
                "it" -> "🇮🇹"
                "pt" -> "🇵🇹"
                "nl" -> "🇳🇱"
                "sv" -> "🇸🇪"
                "no" -> "🇳🇴"
                "fi" -> "🇫🇮"
                "pl" -> "🇵🇱"
                "tr" -> "🇹🇷"
                "th" -> "🇹🇭"
                "vi" -> "🇻🇳"
                "id", "in" -> "🇮🇩"
                "ms" -> "🇲🇾"
                "bn" -> "🇧🇩"
                "ur" -> "🇵🇰"
                "fa" -> "🇮🇷"
                "ta" -> "🇱🇰"
                "cs" -> "🇨🇿"
                "el" -> "🇬🇷"
                "hu" -> "🇭🇺"
                "ro" -> "🇷🇴"
                "bg" -> "🇧🇬"
                "da" -> "🇩🇰"
                "et" -> "🇪🇪"
                "lv" -> "🇱🇻"
                "lt" -> "🇱🇹"
                "hr" -> "🇭🇷"
                "sk" -> "🇸🇰"
                "sl" -> "🇸🇮"
                "sr" -> "🇷🇸"
                "ca" -> "🇪🇸"
                "af" -> "🇿🇦"
                "sw" -> "🇰🇪"
                "zu" -> "🇿🇦"
                "xh" -> "🇿🇦"
                "am" -> "🇪🇹"
                "yo" -> "🇳🇬"
                "ig" -> "🇳🇬"
                "ha" -> "🇳🇬"
                "so" -> "🇸🇴"
                "hoc" -> "🇲🇽"
                "hy" -> "🇦🇲"
                "ka" -> "🇬🇪"
                "mn" -> "🇲🇳"
                "uz" -> "🇺🇿"
                "tg" -> "🇹🇯"
                "km" -> "🇰🇭"
                "lo" -> "🇱🇦"
                "kk" -> "🇰🇿"
                "ipa" -> "🇮🇹"
                "ps" -> "🇦🇫"
                "ku" -> "🇮🇶"
                "ckb" -> "🇮🇷"
                "az" -> "🇦🇿"
                "sd" -> "🇵🇰"
                "ne" -> "🇳🇵"
                "si" -> "🇱🇰"
                "ny" -> "🇲🇼"
                "sm" -> "🇼🇸"
                "to" -> "🇹🇴"
                "mi" -> "🇳🇿"
                "fj" -> "🇫🇯"
                "fo" -> "🇫🇴"
                "dz" -> "🇧🇹"
                "ast" -> "🇦🇷"
                "st" -> "🇱🇸"
                "tn" -> "🇧🇼"
                "my" -> "🇲🇲"
                "kab" -> "🇩🇿"
                "eo" -> "🏴"
                "rue" -> "🇷🇺"
                else -> "\uD83C\uDFF3" // Default flag emoji
            }
        } else {
            // A matched country flag is used as is, and the language table is not consulted.
            flagAvatarString
        }
        // Hindi always gets the Indian flag, whatever the country
        stringBuilder.append(if (base.language == "hi") "🇮🇳" else realFlag)
        // The Hindi override above is applied after both lookups, so it also replaces a flag found
        // for any country.
        stringBuilder.toString()
    }

    /**
     * Compares only base, matching hashCode, so equality covers language, country, variant and
     * anything else Locale itself compares.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class check rather than "is", so the cast on the next line cannot fail.
        if (other?.javaClass != SyroNoLocale::class.java) return false

        other as SyroNoLocale

        if (base != other.base) return false

        return true
    }

    /**
     * Delegates to Locale.hashCode so that equal instances hash alike in sets and maps.
     */
    override fun hashCode(): Int {
        return base.hashCode()
    }

    /**
     * Prints the three raw parts, not the tag, so a locale and one built from an equivalent tag
     * show the same text.
     */
    override fun toString(): String {
        return this.run { "FlorisLocale { l=${base.language} c=${base.country} v=${base.variant} }" }
    }
}
