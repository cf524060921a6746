/*
 * Reads and writes DeletedClip as a two-element structure in any kotlinx.serialization format.
 * serialize hands element output to DeletedClip.writeSelf between beginStructure and endStructure.
 * deserialize loops over the decoded element indices, stores each value, records its bit and
 * passes the mask to DeletedClip's seen constructor, which demands both elements. ClipboardBackup
 * uses this object for its deletions list.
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

object DeletedClipSerializer : GeneratedSerializer<DeletedClip> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.syrono.ai.keyboard.sync.model.DeletedClip",
        generatedSerializer = this,
        elementsCount = 2
    ).apply {
        // Addition order fixes the indices 0 and 1 used by writeSelf and deserialize; neither
        // element is optional.
        addElement("key", isOptional = false)
        addElement("deletedAt", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Long.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): DeletedClip {
        val serialDesc = this.descriptor
        val decoded = decoder.beginStructure(serialDesc)
        var keepLoop = true
        // Placeholder values; the seen constructor throws if either element was absent, so these
        // never reach a DeletedClip.
        var key = ""
        var deletedAt = 0L
        var idx = 0
        while (keepLoop) {
            // Loops until -1 ends the structure; any other index outside 0 and 1 throws
            // UnknownFieldException.
            when (val elementIndex = decoded.decodeElementIndex(serialDesc)) {
                -1 -> {
                    keepLoop = false
                }
                0 -> {
                    key = decoded.decodeStringElement(serialDesc, 0)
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
        // Example: reading both key and deletedAt leaves idx = 3, which passes the constructor's
        // check.
        return DeletedClip(idx, key, deletedAt)
    }

    override fun serialize(encoder: Encoder, value: DeletedClip) {
        val serialDesc = this.descriptor
        val encoded = encoder.beginStructure(serialDesc)
        DeletedClip.writeSelf(value, encoded, serialDesc)
        encoded.endStructure(serialDesc)
    }
}
