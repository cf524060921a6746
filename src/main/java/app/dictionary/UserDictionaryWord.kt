/*
 * One user-dictionary entry: the word, its use count, when it was last used, where it came from,
 * and an optional shortcut. Serialization goes through UserDictionaryWordSerializer, which calls
 * write here to emit the five elements in descriptor order. The serializer also reads this class's
 * child serializer table to handle the enum field.
 */
package app.dictionary

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = UserDictionaryWordSerializer::class)
data class UserDictionaryWord(
    val word: String,
    val useCount: Int,
    val lastUsed: Long,
    val source: WordSource,
    val shortCut: String?
) {

    /**
     * Creates a first-time entry, with useCount starting at 1 and no shortcut.
     */
    constructor(word: String, lastUsed: Long, source: WordSource) : this(word, 1, lastUsed, source, null)

    companion object {
         fun write(self: UserDictionaryWord, composite: CompositeEncoder, descriptor: SerialDescriptor) {
            @Suppress("UNCHECKED_CAST")
            val childSerializers = UserDictionaryWord.childSerializers
            // Indices 0 to 4 must match the order in which the descriptor adds word, useCount,
            // lastUsed, source and shortCut.
            composite.encodeStringElement(descriptor, 0, self.word)
            composite.encodeIntElement(descriptor, 1, self.useCount)
            composite.encodeLongElement(descriptor, 2, self.lastUsed)
            composite.encodeSerializableElement(
                descriptor,
                3,
                childSerializers[3] as KSerializer<Any?>,
                self.source
            )
            // shortCut is skipped when null unless the format asks to encode defaults, so absent
            // shortcuts usually leave no field.
            if (composite.shouldEncodeElementDefault(descriptor, 4) || self.shortCut != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), self.shortCut)
            }
        }

        // Exposes the table to UserDictionaryWordSerializer, which needs the enum serializer at
        // index 3.
        fun getChildSerializers(): Array<KSerializer<*>?> = childSerializers

        // Only index 3 holds a serializer. The other elements are primitives or strings that are
        // written and read with dedicated calls, so their slots stay null.
        private val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null,
            null,
            null,
            WordSource.Companion.serializer(),
            null
        )
    }
}
