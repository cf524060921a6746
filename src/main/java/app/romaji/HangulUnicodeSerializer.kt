/*
 * Reads and writes a HangulComposer as a structure of ten optional elements: id, label and toRead,
 * then three jamo strings and four maps. The descriptor and childSerializers both take the four
 * map serializers from slots 6 to 9 of HangulComposer.lazyChildSerializers(), so the two stay in
 * step. deserialize walks the decoder's element indices, keeps each value in a local and sets one
 * bit per element in a seen mask, then passes the mask and all values to a HangulComposer
 * constructor. serialize hands the writing to HangulComposer.writeSelf between beginStructure and
 * endStructure. Element index n must mean the same field in the descriptor, childSerializers and
 * the when branches.
 */
package app.romaji

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Serializer for [HangulComposer] under the serial name "hangul-unicode";
 * every element is optional.
 */
@OptIn(InternalSerializationApi::class)
object HangulUnicodeSerializer : GeneratedSerializer<HangulComposer> {

    /**
     * Built once, on first use; element positions 0 to 9 below are the indices that deserialize
     * matches on, so reordering elements here changes which field each index fills.
     */
    override val descriptor: SerialDescriptor by lazy {
        // Only entries 6 to 9 of this list are read; they supply the descriptors of the four map
        // elements.
        val lazies = HangulComposer.lazyChildSerializers()
        buildClassSerialDescriptor("hangul-unicode") {
            // isOptional = true, so input may leave out any of the ten.
            element("id", String.serializer().descriptor, isOptional = true)
            element("label", String.serializer().descriptor, isOptional = true)
            element("toRead", Int.serializer().descriptor, isOptional = true)
            element("initials", String.serializer().descriptor, isOptional = true)
            element("medials", String.serializer().descriptor, isOptional = true)
            element("finals", String.serializer().descriptor, isOptional = true)
            element("medialComp", lazies[6].value.descriptor, isOptional = true)
            element("finalComp", lazies[7].value.descriptor, isOptional = true)
            element("finalCompRev", lazies[8].value.descriptor, isOptional = true)
            element("medialCompRev", lazies[9].value.descriptor, isOptional = true)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazies = HangulComposer.lazyChildSerializers()
        // Sized to the ten elements; every slot is filled below, so the array returned by the
        // unchecked cast holds no nulls.
        val serializers = arrayOfNulls<KSerializer<*>>(10)
        val stringSerializer = String.serializer()
        serializers[0] = stringSerializer
        serializers[1] = stringSerializer
        serializers[2] = Int.serializer()
        serializers[3] = stringSerializer
        serializers[4] = stringSerializer
        serializers[5] = stringSerializer
        serializers[6] = lazies[6].value
        serializers[7] = lazies[7].value
        serializers[8] = lazies[8].value
        serializers[9] = lazies[9].value
        return serializers as Array<KSerializer<*>>
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HangulComposer {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val lazies = HangulComposer.lazyChildSerializers()
        // Each local stays null, or 0 for toRead, until its element is read; the seen mask, not
        // the value, records which elements the input held.
        var finalCompRev: Map<*, *>? = null
        var medialCompRev: Map<*, *>? = null
        var id: String? = null
        var label: String? = null
        var initials: String? = null
        var medials: String? = null
        var finals: String? = null
        var medialComp: Map<*, *>? = null
        var finalComp: Map<*, *>? = null
        var reading = true
        // Bit n is set when element n is decoded, e.g. input holding only id and toRead leaves
        // seen = 1 or 4 = 5.
        var seen = 0
        var toRead = 0
        // Elements may arrive in any order; if one appears twice, the later value replaces the
        // earlier one in its local.
        while (reading) {
            // -1 means no more elements. Any index beyond 9 throws a SerializationException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    label = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    toRead = input.decodeIntElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    initials = input.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    medials = input.decodeStringElement(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    finals = input.decodeStringElement(descriptor, 5)
                    seen = seen or 32
                }
                6 -> {
                    // Any medialComp decoded earlier is passed as the previous value, and the
                    // decoder's result replaces it.
                    medialComp = input.decodeSerializableElement(descriptor, 6, lazies[6].value as KSerializer<Map<*, *>?>, medialComp)
                    seen = seen or 64
                }
                7 -> {
                    finalComp = input.decodeSerializableElement(descriptor, 7, lazies[7].value as KSerializer<Map<*, *>?>, finalComp)
                    seen = seen or 128
                }
                8 -> {
                    finalCompRev = input.decodeSerializableElement(descriptor, 8, lazies[8].value as KSerializer<Map<*, *>?>, finalCompRev)
                    seen = seen or 256
                }
                9 -> {
                    medialCompRev = input.decodeSerializableElement(descriptor, 9, lazies[9].value as KSerializer<Map<*, *>?>, medialCompRev)
                    seen = seen or 512
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Called only after decodeElementIndex returns -1, closing the structure opened above.
        input.endStructure(descriptor)
        // After the mask, arguments follow element order; a value whose bit is clear in seen was
        // never read from the input.
        return HangulComposer(seen, id, label, toRead, initials, medials, finals, medialComp, finalComp, finalCompRev, medialCompRev)
    }

    override fun serialize(encoder: Encoder, value: HangulComposer) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // writeSelf writes the fields into the already opened structure; it must run between
        // beginStructure and endStructure.
        HangulComposer.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * HangulComposer has no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
