/*
 * Serializes and deserializes Subtype as a nine-element structure by implementing
 * kotlinx.serialization's internal GeneratedSerializer interface, which is why internal APIs are
 * opted into and visibility errors suppressed. The descriptor fixes element names, order and which
 * elements are optional. serialize delegates the element writes to Subtype.write. deserialize
 * reads elements in whatever order the format yields them and records which ones it has seen in a
 * bit field. It then fails on missing required elements or fills defaults for the two optional
 * ones. Element indices must stay aligned with Subtype.childSerializers and Subtype.write.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subtype

import app.extension.ChatPromptEntry
import app.extension.KeyLayoutSerializer
import app.pointers.LanguageTag
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SubtypeSerializer : GeneratedSerializer<Subtype> {

    /**
     * The second addElement argument marks an element optional. Only nlpProviders and
     * punctuationRule are optional, matching the defaults in deserialize and the skips in
     * Subtype.write. Reordering these calls shifts the element indices used everywhere else.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.syrono.ai.keyboard.ime.core.Subtype",
        this, 9,
    ).apply {
        addElement("id", false)
        addElement("primaryLocale", false)
        addElement("secondaryLocales", false)
        addElement("nlpProviders", true)
        addElement("composer", false)
        addElement("currencySet", false)
        addElement("punctuationRule", true)
        addElement("popupMapping", false)
        addElement("layoutMap", false)
    }

    /**
     * Listed in element order; the locale entries force the lazy serializers shared with Subtype.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        Subtype.childSerializers[1]!!.value,
        Subtype.childSerializers[2]!!.value,
        NlpProviderConfig.serializer(),
        KeyLayoutSerializer,
        KeyLayoutSerializer,
        KeyLayoutSerializer,
        KeyLayoutSerializer,
        SubtypeLayoutMapSerializer,
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Subtype {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        val childSerializers = Subtype.childSerializers
        // Records each element that has been decoded as one bit, e.g. id sets 1, composer sets 16
        // and layoutMap sets 256.
        var bitField0 = 0
        // Placeholder values; the required-field check below rejects the result before any unset
        // required one reaches the constructor.
        var id: Long = 0
        var primaryLocale: LanguageTag? = null
        var secondaryLocales: List<LanguageTag>? = null
        var nlpProviders: NlpProviderConfig? = null
        var composer: ChatPromptEntry? = null
        var currencySet: ChatPromptEntry? = null
        var punctuationRule: ChatPromptEntry? = null
        var popupMapping: ChatPromptEntry? = null
        var layoutMap: SubtypeLayoutMap? = null

        while (true) {
            // Each element's previous value is passed back to decodeSerializableElement, so an
            // element the format repeats is decoded with the earlier value as its old value.
            var index = compositeDecoder.decodeElementIndex(descriptor)
            var done = false
            when (index) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    id = compositeDecoder.decodeLongElement(descriptor, 0)
                    bitField0 = bitField0 or 1
                }
                1 -> {
                    primaryLocale = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        1,
                        childSerializers[1]!!.value as KSerializer<LanguageTag>,
                        primaryLocale,
                    )
                    bitField0 = bitField0 or 2
                }
                2 -> {
                    secondaryLocales = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        2,
                        childSerializers[2]!!.value as KSerializer<List<LanguageTag>>,
                        secondaryLocales,
                    )
                    bitField0 = bitField0 or 4
                }
                3 -> {
                    nlpProviders = compositeDecoder.decodeSerializableElement(descriptor, 3, NlpProviderConfig.serializer(), nlpProviders)
                    bitField0 = bitField0 or 8
                }
                4 -> {
                    composer = compositeDecoder.decodeSerializableElement(descriptor, 4, KeyLayoutSerializer, composer)
                    bitField0 = bitField0 or 16
                }
                5 -> {
                    currencySet = compositeDecoder.decodeSerializableElement(descriptor, 5, KeyLayoutSerializer, currencySet)
                    bitField0 = bitField0 or 32
                }
                6 -> {
                    punctuationRule = compositeDecoder.decodeSerializableElement(descriptor, 6, KeyLayoutSerializer, punctuationRule)
                    bitField0 = bitField0 or 64
                }
                7 -> {
                    popupMapping = compositeDecoder.decodeSerializableElement(descriptor, 7, KeyLayoutSerializer, popupMapping)
                    bitField0 = bitField0 or 128
                }
                8 -> {
                    layoutMap = compositeDecoder.decodeSerializableElement(descriptor, 8, SubtypeLayoutMapSerializer, layoutMap)
                    bitField0 = bitField0 or 256
                }
                else -> throw UnknownFieldException(index)
            }
            if (done) {
                break
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Every field except nlpProviders and punctuationRule is required
        if (0x1b7 != (bitField0 and 0x1b7)) {
            // Example: with composer absent, bitField0 and 0x1b7 gives 0x1a7 instead of 0x1b7, so
            // the call reports the missing field.
            throwMissingFieldException(bitField0, 0x1b7, descriptor)
        }
        // Bits 8 and 64 choose between decoded values and the defaults that Subtype.write omits.
        // An absent nlpProviders becomes NlpProviderConfig(), and an absent punctuationRule
        // becomes the default entry. The remaining casts follow the required-field check above.
        return Subtype(
            id,
            primaryLocale as LanguageTag,
            secondaryLocales as List<LanguageTag>,
            if ((bitField0 and 8) == 0) NlpProviderConfig() else nlpProviders as NlpProviderConfig,
            composer as ChatPromptEntry,
            currencySet as ChatPromptEntry,
            if ((bitField0 and 64) == 0) {
                ChatPromptEntry("org.florisboard.localization", "default")
            } else {
                punctuationRule as ChatPromptEntry
            },
            popupMapping as ChatPromptEntry,
            layoutMap as SubtypeLayoutMap,
        )
    }

    override fun serialize(encoder: Encoder, value: Subtype) {
        val descriptor: SerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Subtype.write only emits elements, so the structure is opened and closed here around it.
        Subtype.write(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Subtype has no type parameters, so there are none to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
