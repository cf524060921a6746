/*
 * Hand-written kotlinx.serialization serializer for CheonjiinTransliterator under the serial name
 * 'hangul-cheonjiin'. The three optional elements id, label and toRead are read in whatever order
 * the format reports them. A bit mask records which ones appeared, and all of them are then passed
 * to the constructor. Writing is left to CheonjiinTransliterator.write between the start and end
 * of the structure.
 */
package app.romaji

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object HangulCheonjiinSerializer : GeneratedSerializer<CheonjiinTransliterator> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = buildClassSerialDescriptor("hangul-cheonjiin") {
            element<String>("id", isOptional = true)
            element<String>("label", isOptional = true)
            element<Int>("toRead", isOptional = true)
        }
        descriptor = serialDesc
    }

    /**
     * The order must match element indexes 0 to 2 of the descriptor: two strings, then an Int.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            Int.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): CheonjiinTransliterator {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var label: String? = null
        var toRead = 0
        // Bits 0x1, 0x2 and 0x4 mark id, label and toRead as present; for example, input holding
        // only toRead=3 gives mask 0x4, a null id and label, and toRead 3.
        var mask = 0

        var running = true
        // Loops until decodeElementIndex reports -1; any index above 2 throws
        // UnknownFieldException.
        while (running) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> running = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    mask = mask or 0x1
                }
                1 -> {
                    label = composite.decodeStringElement(descriptor, 1)
                    mask = mask or 0x2
                }
                2 -> {
                    toRead = composite.decodeIntElement(descriptor, 2)
                    mask = mask or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Arguments go in constructor order (id, mask, toRead, label), not element order; an
        // absent toRead arrives as 0 with its bit clear.
        return CheonjiinTransliterator(id, mask, toRead, label)
    }

    override fun serialize(encoder: Encoder, value: CheonjiinTransliterator) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        CheonjiinTransliterator.write(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
