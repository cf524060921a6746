/*
 * Records a clip key and the time it was deleted, both required. writeSelf writes both elements
 * unconditionally for DeletedClipSerializer.serialize, and the seen constructor used by
 * DeletedClipSerializer.deserialize throws unless both elements were present.
 */
@file:OptIn(InternalSerializationApi::class)

package app.sync.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = DeletedClipSerializer::class)
data class DeletedClip(
    @SerialName("key") val key: String,
    @SerialName("deletedAt") val deletedAt: Long
) {
    companion object {
        @JvmStatic
        fun writeSelf(self: DeletedClip, encoder: CompositeEncoder, serialDesc: SerialDescriptor) {
            encoder.encodeStringElement(serialDesc, 0, self.key)
            encoder.encodeLongElement(serialDesc, 1, self.deletedAt)
        }
    }

    // Used by the serializer; seen flags the elements that were present in the input.
    constructor(seen: Int, key: String, deletedAt: Long) : this(
        key = key,
        deletedAt = deletedAt,
    ) {
        // Mask 3 covers key (bit 1) and deletedAt (bit 2); seen = 1 gives 1 and 3 = 1, so a record
        // without deletedAt is rejected.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, DeletedClipSerializer.descriptor)
        }
    }
}
