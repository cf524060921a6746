package app.dictionary

import uc.KSerializer
import wc.SerialDescriptor
import xc.CompositeEncoder
import yc.StringSerializer

data class UserDictionaryWord(
    val word: String,
    val useCount: Int,
    val lastUsed: Long,
    val source: InputState,
    val shortCut: String?
) {

    /**
     * A new word starts with a use count of 1 and no shortcut.
     */
    constructor(word: String, lastUsed: Long, source: InputState) : this(word, 1, lastUsed, source, null)

    companion object {
         fun write(self: UserDictionaryWord, composite: CompositeEncoder, descriptor: SerialDescriptor) {
            @Suppress("UNCHECKED_CAST")
            val childSerializers = UserDictionaryWord.childSerializers
            val writer = composite as w1.f_2
            writer.B(descriptor, 0, self.word)
            writer.y(1, self.useCount, descriptor)
            writer.z(descriptor, 2, self.lastUsed)
            writer.A(
                descriptor,
                3,
                childSerializers[3] as KSerializer<Any?>,
                self.source
            )
            // shortCut is skipped when null unless writer.g reports true for this descriptor, so
            // absent shortcuts usually leave no field.
            if (writer.g(descriptor) || self.shortCut != null) {
                writer.k(descriptor, 4, StringSerializer.a, self.shortCut)
            }
        }

        fun getChildSerializers(): Array<KSerializer<*>?> = childSerializers

        // Only source, at index 3, needs its own serializer. The null slots are fields handled by
        // primitive calls.
        private val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            null,
            InputState.serializer(),
            null
        )
    }
}
