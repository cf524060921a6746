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

/**
 * Serializer for SubtypeLayoutMap: eight optional KeyLayout elements, all handled by
 * KeyLayoutSerializer.
 */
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
        // Bitmask of the elements seen, bit n for element n; e.g. only "symbols" and "numeric"
        // gives 0x2 or 0x8 = 0xA.
        var idx = 0
        var o0: KeyLayout? = null
        var o1: KeyLayout? = null
        var o2: KeyLayout? = null
        var o3: KeyLayout? = null
        var o4: KeyLayout? = null
        var o5: KeyLayout? = null
        var o6: KeyLayout? = null
        var o7: KeyLayout? = null
        var loop = true
        while (loop) {
            val index = c.decodeElementIndex(s)
            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                // The earlier value is passed back in, so a repeated key is decoded again with the
                // first result as previous value.
                0 -> { o0 = c.decodeSerializableElement(s, 0, KeyLayoutSerializer, o0); idx = idx or 0x1 }
                1 -> { o1 = c.decodeSerializableElement(s, 1, KeyLayoutSerializer, o1); idx = idx or 0x2 }
                2 -> { o2 = c.decodeSerializableElement(s, 2, KeyLayoutSerializer, o2); idx = idx or 0x4 }
                3 -> { o3 = c.decodeSerializableElement(s, 3, KeyLayoutSerializer, o3); idx = idx or 0x8 }
                4 -> { o4 = c.decodeSerializableElement(s, 4, KeyLayoutSerializer, o4); idx = idx or 0x10 }
                5 -> { o5 = c.decodeSerializableElement(s, 5, KeyLayoutSerializer, o5); idx = idx or 0x20 }
                6 -> { o6 = c.decodeSerializableElement(s, 6, KeyLayoutSerializer, o6); idx = idx or 0x40 }
                7 -> { o7 = c.decodeSerializableElement(s, 7, KeyLayoutSerializer, o7); idx = idx or 0x80 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure only after DECODE_DONE, so a decoding error leaves it open.
        c.endStructure(s)
        // Unseen elements stay null here; the mask tells the constructor which ones were actually
        // read.
        return SubtypeLayoutMap(idx, o0, o1, o2, o3, o4, o5, o6, o7)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Same order as the descriptor elements.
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
