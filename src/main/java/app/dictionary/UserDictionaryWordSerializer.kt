package app.dictionary

import kotlinx.serialization.UnknownFieldException
import uc.KSerializer
import wc.SerialDescriptor
import xc.Decoder
import xc.Encoder
import yc.GeneratedSerializer
import yc.IntSerializer
import yc.LongSerializer
import yc.PluginGeneratedSerialDescriptor
import yc.StringSerializer

/**
 * Reads and writes the five UserDictionaryWord fields, in the indices fixed by the descriptor
 * below.
 */
object UserDictionaryWordSerializer : GeneratedSerializer<UserDictionaryWord> {

    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>?> {
        val string = StringSerializer.a
        val childSerializers = UserDictionaryWord.Companion.getChildSerializers()
        val sourceSerializer = childSerializers[3]
        val nullableString = vc.a_2.e(string)
        return arrayOf(string, IntSerializer.a, LongSerializer.a, sourceSerializer, nullableString)
    }

    override fun deserialize(decoder: Decoder): UserDictionaryWord {
        val composite = decoder.b(descriptor)
        val childSerializers = UserDictionaryWord.Companion.getChildSerializers()
        // Bit i is set once field i is read. All five give 0x1F; without shortCut it is 0x0F.
        var seenFields = 0
        var word: String? = null
        var useCount = 0
        var lastUsed = 0L
        var source: InputState? = null
        var shortCut: String? = null

        var continueDecoding = true
        while (continueDecoding) {
            // Returns -1 when the input has no more fields.
            val index = composite.u(descriptor)
            when (index) {
                -1 -> continueDecoding = false
                0 -> {
                    word = composite.n(descriptor, 0)
                    seenFields = seenFields or 1
                }
                1 -> {
                    useCount = composite.m(descriptor, 1)
                    seenFields = seenFields or 2
                }
                2 -> {
                    lastUsed = composite.x(descriptor, 2)
                    seenFields = seenFields or 4
                }
                3 -> {
                    // The previous value is passed in, so a repeated field is decoded over it.
                    source = composite.f(descriptor, 3, childSerializers[3] as KSerializer<InputState>, source) as InputState
                    seenFields = seenFields or 8
                }
                4 -> {
                    shortCut = composite.d(descriptor, 4, StringSerializer.a, shortCut) as String?
                    seenFields = seenFields or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.c(descriptor)
        // Every field except the optional shortCut is required
        if (15 != (seenFields and 0xf)) {
            yc.P_2.g(seenFields, 15, descriptor)
        }
        // Safe to force here only because the required-field check above has already run.
        val decodedWord = word!!
        // shortCut stays null when absent from the input.
        return UserDictionaryWord(decodedWord, useCount, lastUsed, source!!, shortCut)
    }

    override fun serialize(encoder: Encoder, value: UserDictionaryWord) {
        val composite = encoder.b(descriptor)
        UserDictionaryWord.Companion.write(value, composite, descriptor)
        composite.c(descriptor)
    }

    init {
        // The order of these k calls sets the field indices 0 to 4. Only shortCut is optional.
        val descriptor = PluginGeneratedSerialDescriptor("co.syrono.keyboard.predictionengine.database.UserDictionaryWord", this, 5)
        descriptor.k("word", false)
        descriptor.k("useCount", false)
        descriptor.k("lastUsed", false)
        descriptor.k("source", false)
        descriptor.k("shortCut", true)
        this.descriptor = descriptor
    }
}
