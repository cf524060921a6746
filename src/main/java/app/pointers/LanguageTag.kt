package app.pointers

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A keyboard locale: a [Locale] stored as its language tag ("en-US", "de", "hi-Latn"). Subtypes,
 * presets and the language settings keep their locales in this form.
 */
@Serializable(with = LanguageTag.Serializer::class)
class LanguageTag(val locale: Locale) {
    val language: String get() = locale.language
    val country: String get() = locale.country
    val variant: String get() = locale.variant
    val script: String get() = locale.script

    /** Language and country only, e.g. "en-US" for "en-US-x". */
    val base: LanguageTag get() = from(language, country)

    /** English (India): en_IN, and hi_IN, which this keyboard offers as English (India) too. */
    val isEnglishIndia: Boolean get() = (language == "en" || language == "hi") && country == "IN"

    /** The ISO 639 code "mul" (multiple languages): a subtype that types several languages. */
    val isMultilingual: Boolean get() = language == "mul"

    /** The tag joined with '_', as the stores and presets name it ("en_US"). */
    val localeTag: String get() = buildLocaleString('_')

    /** The BCP 47 tag, e.g. "en-US"; another [delimiter] joins the parts with it instead. */
    fun languageTag(delimiter: Char = '-'): String = locale.toLanguageTag().replace('-', delimiter)

    /** language, script, country and variant joined by [delimiter]; empty parts are left out. */
    fun buildLocaleString(delimiter: Char): String =
        listOf(language, script, country, variant).filter { it.isNotEmpty() }.joinToString(delimiter.toString())

    fun toTag(delimiter: Char): String = buildLocaleString(delimiter)

    /** Whether the language's script has upper and lower case (its own name is written with cased letters). */
    fun usesCapitalization(): Boolean = locale.getDisplayLanguage(locale).firstOrNull()?.let { it.isUpperCase() || it.isLowerCase() } == true

    /** The part before the first [delimiter] of the tag, e.g. "ja" for "ja_JP". */
    fun firstSegment(delimiter: Char): String = buildLocaleString(delimiter).substringBefore(delimiter)

    fun displayName(inLocale: LanguageTag = this): String =
        locale.getDisplayName(inLocale.locale).replaceFirstChar { it.titlecase(inLocale.locale) }

    fun displayLanguage(inLocale: LanguageTag = this): String =
        locale.getDisplayLanguage(inLocale.locale).replaceFirstChar { it.titlecase(inLocale.locale) }

    fun displayCountry(inLocale: LanguageTag = this): String = locale.getDisplayCountry(inLocale.locale)

    override fun equals(other: Any?): Boolean = other is LanguageTag && other.locale == locale

    override fun hashCode(): Int = locale.hashCode()

    override fun toString(): String = languageTag()

    object Serializer : KSerializer<LanguageTag> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LanguageTag", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: LanguageTag) = encoder.encodeString(value.languageTag())

        override fun deserialize(decoder: Decoder): LanguageTag = fromTag(decoder.decodeString())
    }

    companion object {
        fun from(language: String, country: String = "", variant: String = ""): LanguageTag =
            LanguageTag(Locale(language, country, variant))

        /** Reads "en-US", "en_US" or "hi-Latn". */
        fun fromTag(tag: String): LanguageTag = LanguageTag(Locale.forLanguageTag(tag.replace('_', '-')))

        /** The device's current locale. */
        fun system(): LanguageTag = LanguageTag(Locale.getDefault())

        fun current(): LanguageTag = system()

        /** The locale names fall back to: English. */
        fun fallback(): LanguageTag = from("en")

        fun default(): LanguageTag = from("en", "US")
    }
}

/** The same locale type under the name most of the language screens use. */
typealias LanguageTagCompanion = LanguageTag
