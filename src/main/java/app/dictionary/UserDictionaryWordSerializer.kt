/*
 * A hand-written kotlinx serializer for UserDictionaryWord with five elements, of which only
 * shortCut is optional. serialize wraps UserDictionaryWord.write in a begin/end structure pair.
 * deserialize reads elements in whatever order the decoder reports them and tracks which ones
 * arrived in a bitmask. After the loop it requires all four required bits before building the
 * entry. The enum serializer for source comes from the table on UserDictionaryWord, so encoding
 * and decoding use the same one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dictionary

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object UserDictionaryWordSerializer : GeneratedSerializer<UserDictionaryWord> {

    override val descriptor: SerialDescriptor

    /**
     * The array order must match descriptor indices 0 to 4. shortCut gets the nullable string
     * serializer because the field may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val string = String.serializer()
        val childSerializers = UserDictionaryWord.Companion.getChildSerializers()
        // Index 3 is the only non-null slot in that table, so !! holds here.
        val sourceSerializer = childSerializers[3]!!
        val nullableString = string.nullable
        return arrayOf(string, Int.serializer(), Long.serializer(), sourceSerializer, nullableString)
    }

    override fun deserialize(decoder: Decoder): UserDictionaryWord {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = UserDictionaryWord.Companion.getChildSerializers()
        // Bit values: word 1, useCount 2, lastUsed 4, source 8, shortCut 0x10.
        var seenFields = 0
        var word: String? = null
        // useCount and lastUsed start at 0 only so they have a value. The mask check rejects any
        // input that leaves them unassigned.
        var useCount = 0
        var lastUsed = 0L
        var source: WordSource? = null
        var shortCut: String? = null

        var continueDecoding = true
        while (continueDecoding) {
            // -1 is CompositeDecoder.DECODE_DONE. Indices above 4 name a field this type does not
            // declare and raise UnknownFieldException.
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> continueDecoding = false
                0 -> {
                    word = composite.decodeStringElement(descriptor, 0)
                    seenFields = seenFields or 1
                }
                1 -> {
                    useCount = composite.decodeIntElement(descriptor, 1)
                    seenFields = seenFields or 2
                }
                2 -> {
                    lastUsed = composite.decodeLongElement(descriptor, 2)
                    seenFields = seenFields or 4
                }
                3 -> {
                    // The shared enum serializer at index 3 is reused, and the current source is
                    // passed as the previous value.
                    source = composite.decodeSerializableElement(descriptor, 3, childSerializers[3] as KSerializer<WordSource>, source) as WordSource
                    seenFields = seenFields or 8
                }
                4 -> {
                    // An explicit null in the input decodes to null and still sets bit 0x10.
                    shortCut = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), shortCut)
                    seenFields = seenFields or 0x10
                }
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every field except the optional shortCut is required
        if (15 != (seenFields and 0xf)) {
            // Example: input with word, useCount and source but no lastUsed gives seenFields 1|2|8
            // = 11. Since 11 and 15 = 11, not 15, the exception is thrown with the seen and
            // required masks.
            throwMissingFieldException(seenFields, 15, descriptor)
        }
        val decodedWord = word!!
        // shortCut stays null when the element never appeared.
        return UserDictionaryWord(decodedWord, useCount, lastUsed, source!!, shortCut)
    }

    override fun serialize(encoder: Encoder, value: UserDictionaryWord) {
        val composite = encoder.beginStructure(descriptor)
        UserDictionaryWord.Companion.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    init {
        val descriptor = PluginGeneratedSerialDescriptor("co.syrono.keyboard.predictionengine.database.UserDictionaryWord", this, 5)
        descriptor.addElement("word", false)
        descriptor.addElement("useCount", false)
        descriptor.addElement("lastUsed", false)
        descriptor.addElement("source", false)
        // true marks shortCut as optional, which matches the required mask 15 leaving its bit 0x10
        // out.
        descriptor.addElement("shortCut", true)
        this.descriptor = descriptor
    }
}
