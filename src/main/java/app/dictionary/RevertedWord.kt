package app.dictionary

import wc.SerialDescriptor
import xc.CompositeEncoder

data class RevertedWord(
    val word: String
) {

    companion object {
        /**
         * Writes the word as field 0, the only field.
         */
        fun write(self: RevertedWord, composite: CompositeEncoder, descriptor: SerialDescriptor) {
            (composite as w1.f_2).B(descriptor, 0, self.word)
        }
    }
}
