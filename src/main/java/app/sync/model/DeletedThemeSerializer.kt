/*
 * Reads and writes DeletedTheme as a two-element structure in any kotlinx.serialization format.
 * serialize opens the structure, lets DeletedTheme.writeSelf emit id and deletedAt, then closes
 * it. deserialize collects the elements in the order the decoder yields them, tracks each one in a
 * bitmask and builds the result through DeletedTheme's seen constructor, which rejects input
 * lacking either element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.sync.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DeletedThemeSerializer : GeneratedSerializer<DeletedTheme> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.syrono.ai.keyboard.sync.model.DeletedTheme",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        // Position fixes the indices used by writeSelf and deserialize: 0 is id and 1 is
        // deletedAt, and both are required.
        addElement("id", isOptional = false)
        addElement("deletedAt", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Long.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): DeletedTheme {
        val serialDesc = this.descriptor
        val decoded = decoder.beginStructure(serialDesc)
        var keepLoop = true
        // Bits 1 and 2 mark id and deletedAt as read; the constructor requires both.
        var idx = 0
        // Placeholder values that never reach a DeletedTheme, because absence of either element
        // makes the constructor throw.
        var id = ""
        var deletedAt = 0L
        while (keepLoop) {
            // The value -1 stops the loop; any other index outside 0 and 1 throws
            // UnknownFieldException.
            when (val elementIndex = decoded.decodeElementIndex(serialDesc)) {
                -1 -> {
                    keepLoop = false
                }
                0 -> {
                    id = decoded.decodeStringElement(serialDesc, 0)
                    idx = idx or 1
                }
                1 -> {
                    deletedAt = decoded.decodeLongElement(serialDesc, 1)
                    idx = idx or 2
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        decoded.endStructure(serialDesc)
        // Example: input with only deletedAt yields idx = 2, and the constructor throws a
        // missing-field exception for id.
        return DeletedTheme(idx, id, deletedAt)
    }

    override fun serialize(encoder: Encoder, value: DeletedTheme) {
        val serialDesc = this.descriptor
        val encoded = encoder.beginStructure(serialDesc)
        DeletedTheme.writeSelf(value, encoded, serialDesc)
        encoded.endStructure(serialDesc)
    }
}
