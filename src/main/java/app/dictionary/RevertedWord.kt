/*
 * A single word, serialized through RevertedWordSerializer as a structure with one element named
 * word.
 */
package app.dictionary

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = RevertedWordSerializer::class)
data class RevertedWord(
    val word: String
) {

    companion object {
        /**
         * Writes the word as element 0, so the descriptor passed in must list word at that index.
         */
        fun write(self: RevertedWord, composite: CompositeEncoder, descriptor: SerialDescriptor) {
            composite.encodeStringElement(descriptor, 0, self.word)
        }
    }
}
