/*
 * Records a theme id and the time it was deleted, both required. writeSelf writes both elements
 * for DeletedThemeSerializer.serialize, and the seen constructor used by
 * DeletedThemeSerializer.deserialize throws when either element was missing from the input.
 */
@file:OptIn(InternalSerializationApi::class)

package app.sync.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = DeletedThemeSerializer::class)
data class DeletedTheme(
    @SerialName("id") val id: String,
    @SerialName("deletedAt") val deletedAt: Long
) {
    companion object {
        @JvmStatic
        fun writeSelf(self: DeletedTheme, encoder: CompositeEncoder, serialDesc: SerialDescriptor) {
            encoder.encodeStringElement(serialDesc, 0, self.id)
            encoder.encodeLongElement(serialDesc, 1, self.deletedAt)
        }
    }

    // Used by the serializer; seen flags the elements that were present in the input.
    constructor(seen: Int, id: String, deletedAt: Long) : this(
        id = id,
        deletedAt = deletedAt,
    ) {
        // Mask 3 covers id (bit 1) and deletedAt (bit 2); seen = 2 gives 2 and 3 = 2, so a record
        // missing its id is rejected.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, DeletedThemeSerializer.descriptor)
        }
    }
}
