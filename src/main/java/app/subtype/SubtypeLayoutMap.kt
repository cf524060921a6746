package app.subtype

import app.extension.ChatPromptEntry
import app.extension.KeyLayoutSerializer
import app.currency.KeyboardMode
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** The layout used for each key layer of a subtype. */
typealias KeyLayout = ChatPromptEntry

@Serializable(with = SubtypeLayoutMapSerializer::class)
data class SubtypeLayoutMap(
    val characters: KeyLayout = CHARACTERS,
    val symbols: KeyLayout = SYMBOLS,
    val symbols2: KeyLayout = SYMBOLS2,
    val numeric: KeyLayout = NUMERIC,
    val numericAdvanced: KeyLayout = NUMERIC_ADVANCED,
    val numericRow: KeyLayout = NUMERIC_ROW,
    val phone: KeyLayout = PHONE,
    val phone2: KeyLayout = PHONE2,
) {
    /** Used by the serializer: [seen] has bit n set for each element n that was read. */
    internal constructor(
        seen: Int, characters: KeyLayout?, symbols: KeyLayout?, symbols2: KeyLayout?, numeric: KeyLayout?,
        numericAdvanced: KeyLayout?, numericRow: KeyLayout?, phone: KeyLayout?, phone2: KeyLayout?,
    ) : this(
        if (seen and 0x1 != 0) characters!! else CHARACTERS,
        if (seen and 0x2 != 0) symbols!! else SYMBOLS,
        if (seen and 0x4 != 0) symbols2!! else SYMBOLS2,
        if (seen and 0x8 != 0) numeric!! else NUMERIC,
        if (seen and 0x10 != 0) numericAdvanced!! else NUMERIC_ADVANCED,
        if (seen and 0x20 != 0) numericRow!! else NUMERIC_ROW,
        if (seen and 0x40 != 0) phone!! else PHONE,
        if (seen and 0x80 != 0) phone2!! else PHONE2,
    )

    /** The layout for [mode]; password fields use the characters layout. */
    operator fun get(mode: KeyboardMode): KeyLayout = when (mode) {
        KeyboardMode.CHARACTERS, KeyboardMode.PASSWORD -> characters
        KeyboardMode.SYMBOLS -> symbols
        KeyboardMode.SYMBOLS2 -> symbols2
        KeyboardMode.NUMERIC -> numeric
        KeyboardMode.NUMERIC_ADVANCED -> numericAdvanced
        KeyboardMode.PHONE -> phone
        KeyboardMode.PHONE2 -> phone2
    }

    fun toShortString(): String = characters.componentId

    companion object {
        private const val LAYOUTS = "org.florisboard.layouts"
        private val CHARACTERS = ChatPromptEntry(LAYOUTS, "qwerty")
        private val SYMBOLS = ChatPromptEntry(LAYOUTS, "western")
        private val SYMBOLS2 = ChatPromptEntry(LAYOUTS, "western")
        private val NUMERIC = ChatPromptEntry(LAYOUTS, "western_arabic")
        private val NUMERIC_ADVANCED = ChatPromptEntry(LAYOUTS, "western_arabic")
        private val NUMERIC_ROW = ChatPromptEntry(LAYOUTS, "western_arabic")
        private val PHONE = ChatPromptEntry(LAYOUTS, "telpad")
        private val PHONE2 = ChatPromptEntry(LAYOUTS, "telpad")

        /** Writes the elements that differ from their defaults (or all, if the encoder asks). */
        internal fun writeSelf(self: SubtypeLayoutMap, output: CompositeEncoder, descriptor: SerialDescriptor) {
            val values = listOf(self.characters, self.symbols, self.symbols2, self.numeric, self.numericAdvanced, self.numericRow, self.phone, self.phone2)
            val defaults = listOf(CHARACTERS, SYMBOLS, SYMBOLS2, NUMERIC, NUMERIC_ADVANCED, NUMERIC_ROW, PHONE, PHONE2)
            for (i in values.indices) {
                if (output.shouldEncodeElementDefault(descriptor, i) || values[i] != defaults[i]) {
                    output.encodeSerializableElement(descriptor, i, KeyLayoutSerializer, values[i])
                }
            }
        }
    }
}
