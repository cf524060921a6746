/*
 * A hand-written kotlinx serializer for RevertedWord that reads and writes one required string
 * element, word. The descriptor is built in init. serialize hands the field writing to
 * RevertedWord.write inside a begin/end structure pair. deserialize loops over element indices
 * until the decoder reports the end, then rejects input that never supplied word.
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
object RevertedWordSerializer : GeneratedSerializer<RevertedWord> {

    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): RevertedWord {
        val composite = decoder.beginStructure(descriptor)
        var word: String? = null
        // Bit 0 records whether word was read, and it is the only bit checked after the loop.
        var seenFields = 0
        var index: Int

        var continueDecoding: Boolean
        // For input {"word":"hi"}, the loop first gets index 0, stores "hi" and sets seenFields to
        // 1. It then gets -1 and stops.
        do {
            // -1 is CompositeDecoder.DECODE_DONE. Any index other than 0 names a field this type
            // does not declare.
            index = composite.decodeElementIndex(descriptor)
            continueDecoding = when (index) {
                -1 -> false
                0 -> {
                    word = composite.decodeStringElement(descriptor, 0)
                    seenFields = 1
                    true
                }
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        } while (continueDecoding)
        composite.endStructure(descriptor)
        // The word field is required
        if (1 != (seenFields and 1)) {
            throwMissingFieldException(seenFields, 1, descriptor)
        }
        // The mask check above guarantees that word was assigned, so !! cannot throw here.
        val decodedWord = word!!
        return RevertedWord(decodedWord)
    }

    override fun serialize(encoder: Encoder, value: RevertedWord) {
        val composite = encoder.beginStructure(descriptor)
        RevertedWord.Companion.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    init {
        // The serial name given here, not this class's package, is the name formats see for the
        // structure.
        val descriptor = PluginGeneratedSerialDescriptor("co.syrono.keyboard.predictionengine.database.RevertedWord", this, 1)
        // false marks word as required, which is why deserialize insists on bit 0.
        descriptor.addElement("word", false)
        this.descriptor = descriptor
    }
}
