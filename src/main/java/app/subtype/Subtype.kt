/*
 * Holds one keyboard subtype configuration (locales, NLP providers, composer, currency set,
 * punctuation rule, popup mapping and layout map) and encodes it for kotlinx.serialization. The
 * class is bound to SubtypeSerializer, which builds the descriptor and decodes the fields, while
 * the companion's write method encodes them. Both share the childSerializers array by element
 * index. DEFAULT supplies the fallback configuration, and matchesConfig lets callers compare
 * configurations while ignoring ids.
 */
package app.subtype

import app.extension.ChatPromptEntry
import app.extension.KeyLayoutSerializer
import app.pointers.LanguageTag
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(
    with = app.subtype.SubtypeSerializer::class
)
data class Subtype(
    val id: Long,
    val primaryLocale: LanguageTag,
    val secondaryLocales: List<LanguageTag>,
    val nlpProviders: NlpProviderConfig,
    val composer: ChatPromptEntry,
    val currencySet: ChatPromptEntry,
    val punctuationRule: ChatPromptEntry,
    val popupMapping: ChatPromptEntry,
    val layoutMap: SubtypeLayoutMap,
) {
    /** Compares every field except the [id]. */
    fun matchesConfig(other: Subtype): Boolean {
        // Checks stop at the first difference. A field added to the class needs a check here too,
        // or two subtypes differing only in that field will compare as matching.
        if (other.primaryLocale != primaryLocale) {
            return false
        }
        if (other.secondaryLocales != secondaryLocales) {
            return false
        }
        if (other.nlpProviders != nlpProviders) {
            return false
        }
        if (other.composer != composer) {
            return false
        }
        if (other.currencySet != currencySet) {
            return false
        }
        if (other.punctuationRule != punctuationRule) {
            return false
        }
        if (other.popupMapping != popupMapping) {
            return false
        }
        if (other.layoutMap != layoutMap) {
            return false
        }
        return true
    }

    fun toShortString(): String {
        // The primary locale is rendered through toTag with '-' as separator, and the result joins
        // id, that tag, the currency set and the layout map's short form with slashes.
        val languageTag = primaryLocale.toTag('-')
        return "$id/$languageTag/$currencySet/${layoutMap.toShortString()}"
    }

    companion object {
        /**
         * Indexed by serial element position, 0 to 8. Only positions 1 and 2 hold lazily created
         * serializers. The rest are null because write and the deserializer name those serializers
         * directly. PUBLICATION mode lets concurrent first accesses race, but all of them see one
         * published value.
         */
        internal val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
        null,
        lazy(LazyThreadSafetyMode.PUBLICATION) { LanguageTag.serializer() },
        lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(LanguageTag.serializer()) },
        null,
        null,
        null,
        null,
        null,
        null,
        )

        /**
         * Uses id -1; createSeed swaps in a real id with copy before this value goes into a seed.
         */
        val DEFAULT: Subtype = Subtype(
            id = -1L,
            primaryLocale = LanguageTag.from("en", "US"),
            secondaryLocales = emptyList(),
            nlpProviders = NlpProviderConfig(),
            composer = ChatPromptEntry(
                "org.florisboard.composers", "appender"),
            currencySet = ChatPromptEntry(
                "org.florisboard.currencysets", "dollar"),
            punctuationRule = ChatPromptEntry(
                "org.florisboard.localization", "default"),
            popupMapping = ChatPromptEntry(
                "org.florisboard.localization", "en"),
            layoutMap = SubtypeLayoutMap(
                ChatPromptEntry("org.florisboard.layouts",
                    "qwerty"),
            ),
        )

        @JvmStatic
        fun getDefault(): Subtype = DEFAULT

        /**
         * Emits elements 0 to 8 in descriptor order. Elements 3 and 6 are skipped when they equal
         * the same defaults the deserializer fills in for absent fields, unless the format asks
         * for defaults, so a round trip yields an equal Subtype.
         */
        @Suppress("UNCHECKED_CAST")
        fun write(value: Subtype, output: CompositeEncoder, descriptor: SerialDescriptor) {
            val sArr: Array<Lazy<KSerializer<*>>?> =
                Subtype.childSerializers
            output.encodeLongElement(descriptor, 0, value.id)
            output.encodeSerializableElement(descriptor, 1, sArr[1]!!.value as KSerializer<LanguageTag>,
                value.primaryLocale)
            output.encodeSerializableElement(descriptor, 2, sArr[2]!!.value as KSerializer<List<LanguageTag>>,
                value.secondaryLocales)
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.nlpProviders !=
                NlpProviderConfig()) {
                output.encodeSerializableElement(descriptor, 3,
                    NlpProviderConfig.serializer(), value.nlpProviders)
            }
            val kLS: KeyLayoutSerializer = KeyLayoutSerializer
            output.encodeSerializableElement(descriptor, 4, kLS, value.composer)
            output.encodeSerializableElement(descriptor, 5, kLS, value.currencySet)
            if (output.shouldEncodeElementDefault(descriptor, 6) || value.punctuationRule !=
                ChatPromptEntry("org.florisboard.localization",
                    "default")) {
                output.encodeSerializableElement(descriptor, 6, kLS,
                    value.punctuationRule)
            }
            output.encodeSerializableElement(descriptor, 7, kLS, value.popupMapping)
            output.encodeSerializableElement(descriptor, 8,
                SubtypeLayoutMapSerializer, value.layoutMap)
        }
    }
}
