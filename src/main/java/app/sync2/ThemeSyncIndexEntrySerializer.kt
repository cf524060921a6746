/*
 * A hand-written kotlinx.serialization serializer for SyncEntry that writes a two-field structure
 * under a fixed serial name: the id string at index 0 and the updatedAt long at index 1. Decoding
 * loops over the element indices until DECODE_DONE and records which fields arrived. It throws
 * MissingFieldException listing every absent field, or UnknownFieldException for any index outside
 * the descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.sync2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@OptIn(ExperimentalSerializationApi::class)
object ThemeSyncIndexEntrySerializer : KSerializer<SyncEntry> {
    /**
     * The order of the elements here fixes the indices that serialize and deserialize use, so
     * reordering them would swap the fields.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.syrono.ai.keyboard.sync.ThemeSyncIndex.Entry") {
            element("id", String.serializer().descriptor, isOptional = false)
            element("updatedAt", Long.serializer().descriptor, isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: SyncEntry) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeLongElement(descriptor, 1, value.updatedAt)
        }
    }

    override fun deserialize(decoder: Decoder): SyncEntry =
        decoder.decodeStructure(descriptor) {
            var id: String? = null
            var updatedAt = 0L
            // A separate flag is needed because 0 is a valid updatedAt and cannot mark absence.
            var updatedAtSeen = false
            while (true) {
                // Elements may arrive in any order. Each branch stores its value by index, so a
                // repeated field keeps its last value.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> {
                        updatedAt = decodeLongElement(descriptor, 1)
                        updatedAtSeen = true
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
            // Both fields are required.
            val missing = buildList {
                if (id == null) add("id")
                if (!updatedAtSeen) add("updatedAt")
            }
            if (missing.isNotEmpty()) {
                throw MissingFieldException(missing, descriptor.serialName)
            }
            // The id is non-null here because the missing-field check above would have thrown
            // otherwise.
            SyncEntry(id!!, updatedAt)
        }
}
