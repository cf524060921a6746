/*
 * Converts a CurrencySet to and from a structure of three required elements, id, label and slots,
 * at indices 0, 1 and 2. Decoding reads elements in the order the decoder reports them and records
 * each one seen as a bit in a mask. It then passes that mask with the values to a CurrencySet
 * constructor that takes the mask. Encoding hands the whole structure to CurrencySet.write. The
 * slots serializer comes from CurrencySet.lazyChildSerializers[2] both here and in
 * childSerializers, so both use one list serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.currency

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CurrencySetSerializer : GeneratedSerializer<CurrencySet> {
    /**
     * The order of addElement calls fixes the element indices, and these must match the when
     * branches in deserialize and the mask bits 1, 2 and 4.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.syrono.ai.keyboard.ime.keyboard.CurrencySet",
        this,
        3
    ).apply {
        addElement("id", false)
        addElement("label", false)
        addElement("slots", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), CurrencySet.lazyChildSerializers[2].value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CurrencySet {
        var id: String? = null
        var label: String? = null
        var slots: List<SlotLayout>? = null
        // Bit n is set when element n was decoded; for example, reading id and slots but not label
        // gives 1 or 4 = 5.
        var bitMask0 = 0

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        id = decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        label = decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        // The slots read so far, if any, are passed as the previous value.
                        slots = decodeSerializableElement(descriptor, 2, CurrencySet.lazyChildSerializers[2].value, slots) as List<SlotLayout>?
                        bitMask0 = bitMask0 or 4
                    }
                    // DECODE_DONE ends the loop, and any index outside 0..2 throws
                    // UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The mask of decoded fields goes along with the values.
        return CurrencySet(bitMask0, id, label, slots)
    }

    override fun serialize(
        encoder: Encoder,
        value: CurrencySet
    ) {
        encoder.encodeStructure(descriptor) {
            CurrencySet.write(value, this, descriptor)
        }
    }
}
