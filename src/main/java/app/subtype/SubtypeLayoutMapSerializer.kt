/*
 * Encodes and decodes a SubtypeLayoutMap as a structure of eight optional key-layout fields.
 * Encoding opens a structure, hands the field writing to SubtypeLayoutMap.writeSelf and then
 * closes the structure. Decoding reads element indices until DECODE_DONE and records each field it
 * finds as a bit in a mask. It then passes that mask, followed by the eight fields, to the
 * SubtypeLayoutMap constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subtype

import app.extension.KeyLayoutSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as PluginSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object SubtypeLayoutMapSerializer : GeneratedSerializer<SubtypeLayoutMap> {
    override val descriptor: SerialDescriptor =
        PluginSerialDescriptor("com.syrono.ai.keyboard.ime.core.SubtypeLayoutMap", this, 8).apply {
            addElement("characters", isOptional = true)
            addElement("symbols", isOptional = true)
            addElement("symbols2", isOptional = true)
            addElement("numeric", isOptional = true)
            addElement("numericAdvanced", isOptional = true)
            addElement("numericRow", isOptional = true)
            addElement("phone", isOptional = true)
            addElement("phone2", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: SubtypeLayoutMap) {
        val s = descriptor
        val o: CompositeEncoder = encoder.beginStructure(s)
        SubtypeLayoutMap.writeSelf(value, o, s)
        o.endStructure(s)
    }

    override fun deserialize(decoder: Decoder): SubtypeLayoutMap {
        val s = descriptor
        val c = decoder.beginStructure(s)
        // Bit i is set once element i has been read. For example, input holding only characters
        // and phone gives 0x1 or 0x40 = 0x41, and that mask becomes the first constructor
        // argument.
        var seen = 0
        // Any field that is absent from the input stays null.
        var characters: KeyLayout? = null
        var symbols: KeyLayout? = null
        var symbols2: KeyLayout? = null
        var numeric: KeyLayout? = null
        var numericAdvanced: KeyLayout? = null
        var numericRow: KeyLayout? = null
        var phone: KeyLayout? = null
        var phone2: KeyLayout? = null
        var loop = true
        while (loop) {
            val index = c.decodeElementIndex(s)
            // Any index other than DECODE_DONE or 0 to 7 throws UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                // If a key repeats, it is decoded again with the earlier value passed as
                // previousValue, and its bit stays set.
                0 -> { characters = c.decodeSerializableElement(s, 0, KeyLayoutSerializer, characters); seen = seen or 0x1 }
                1 -> { symbols = c.decodeSerializableElement(s, 1, KeyLayoutSerializer, symbols); seen = seen or 0x2 }
                2 -> { symbols2 = c.decodeSerializableElement(s, 2, KeyLayoutSerializer, symbols2); seen = seen or 0x4 }
                3 -> { numeric = c.decodeSerializableElement(s, 3, KeyLayoutSerializer, numeric); seen = seen or 0x8 }
                4 -> { numericAdvanced = c.decodeSerializableElement(s, 4, KeyLayoutSerializer, numericAdvanced); seen = seen or 0x10 }
                5 -> { numericRow = c.decodeSerializableElement(s, 5, KeyLayoutSerializer, numericRow); seen = seen or 0x20 }
                6 -> { phone = c.decodeSerializableElement(s, 6, KeyLayoutSerializer, phone); seen = seen or 0x40 }
                7 -> { phone2 = c.decodeSerializableElement(s, 7, KeyLayoutSerializer, phone2); seen = seen or 0x80 }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed only after DECODE_DONE, once every present element has been
        // consumed.
        c.endStructure(s)
        return SubtypeLayoutMap(seen, characters, symbols, symbols2, numeric, numericAdvanced, numericRow, phone, phone2)
    }

    /**
     * The serialized type has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Returns one KeyLayoutSerializer per element, in index order 0 to 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(
            KeyLayoutSerializer,
            KeyLayoutSerializer,
            KeyLayoutSerializer,
            KeyLayoutSerializer,
            KeyLayoutSerializer,
            KeyLayoutSerializer,
            KeyLayoutSerializer,
            KeyLayoutSerializer,
        )
}
