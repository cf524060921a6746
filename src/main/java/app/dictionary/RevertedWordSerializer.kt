package app.dictionary

import kotlinx.serialization.UnknownFieldException
import uc.KSerializer
import wc.SerialDescriptor
import xc.Decoder
import xc.Encoder
import yc.GeneratedSerializer
import yc.PluginGeneratedSerialDescriptor
import yc.StringSerializer

/**
 * Serializes RevertedWord as a single required string field.
 */
object RevertedWordSerializer : GeneratedSerializer<RevertedWord> {

    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer.a)

    override fun deserialize(decoder: Decoder): RevertedWord {
        val composite = decoder.b(descriptor)
        var word: String? = null
        // Bit 0 marks that the word was read. A repeated word field overwrites the earlier value.
        var seenFields = 0
        var index: Int

        var continueDecoding: Boolean
        do {
            // -1 ends the object. Any index other than 0 is rejected.
            index = composite.u(descriptor)
            continueDecoding = when (index) {
                -1 -> false
                0 -> {
                    word = composite.n(descriptor, 0)
                    seenFields = 1
                    true
                }
                else -> throw UnknownFieldException(index)
            }
        } while (continueDecoding)
        composite.c(descriptor)
        // The word field is required
        if (1 != (seenFields and 1)) {
            yc.P_2.g(seenFields, 1, descriptor)
        }
        // Forced only after the check above has confirmed the field was present.
        val decodedWord = word!!
        return RevertedWord(decodedWord)
    }

    override fun serialize(encoder: Encoder, value: RevertedWord) {
        val composite = encoder.b(descriptor)
        RevertedWord.Companion.write(value, composite, descriptor)
        composite.c(descriptor)
    }

    init {
        // One field, so word is index 0.
        val descriptor = PluginGeneratedSerialDescriptor("co.syrono.keyboard.predictionengine.database.RevertedWord", this, 1)
        descriptor.k("word", false)
        this.descriptor = descriptor
    }
}
