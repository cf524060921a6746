/*
 * Models one clipboard sync payload: a format version, a timestamp, the sending device's id and
 * optional name, a list of SyncedClip entries and a list of DeletedClip records. The companion's
 * writeSelf emits the fields for ClipboardBackupSerializer.serialize. The secondary constructor
 * that takes a seen bitmask rebuilds an instance for ClipboardBackupSerializer.deserialize,
 * filling defaults for absent optional fields and rejecting input that lacks timestamp or
 * deviceId. Element indices 0 to 5 and bits 1, 2, 4, 8, 16 and 32 follow the declaration order and
 * must stay aligned with the serializer's descriptor.
 */
@file:OptIn(InternalSerializationApi::class)

package app.sync.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ClipboardBackupSerializer::class)
data class ClipboardBackup internal constructor(
    @SerialName("version") private val version: Int,
    @SerialName("timestamp") val timestamp: Long,
    @SerialName("deviceId") val deviceId: String,
    @SerialName("deviceName") val deviceName: String?,
    @SerialName("items") val items: List<SyncedClip>,
    @SerialName("deletions") val deletions: List<DeletedClip>
) {
    /**
     * Public way to build a backup; the version is always 1 here, so code outside the module
     * cannot choose the private version field.
     */
    constructor(timestamp: Long, deviceId: String, deviceName: String?, items: List<SyncedClip>, deletions: List<DeletedClip>) :
        this(1, timestamp, deviceId, deviceName, items, deletions)

    companion object {
        // Serializers of the list elements, created on first use.
        internal val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(SyncedClip.serializer()) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(DeletedClipSerializer) }
        )

        @JvmStatic
        fun writeSelf(self: ClipboardBackup, encoder: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Optional elements are skipped when they equal their default (version 1, null name,
            // empty lists) unless shouldEncodeElementDefault asks for defaults; for example,
            // version 1 with defaults off writes no version element.
            if (encoder.shouldEncodeElementDefault(serialDesc, 0) || self.version != 1) {
                encoder.encodeIntElement(serialDesc, 0, self.version)
            }
            encoder.encodeLongElement(serialDesc, 1, self.timestamp)
            encoder.encodeStringElement(serialDesc, 2, self.deviceId)
            if (encoder.shouldEncodeElementDefault(serialDesc, 3) || self.deviceName != null) {
                encoder.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), self.deviceName)
            }
            // The comparison is structural, so any empty list counts as the default and is
            // omitted.
            if (encoder.shouldEncodeElementDefault(serialDesc, 4) || self.items != emptyList<SyncedClip>()) {
                encoder.encodeSerializableElement(
                    serialDesc, 4, childSerializers[4]!!.value as KSerializer<List<SyncedClip>>, self.items
                )
            }
            if (encoder.shouldEncodeElementDefault(serialDesc, 5) || self.deletions != emptyList<DeletedClip>()) {
                encoder.encodeSerializableElement(
                    serialDesc, 5, childSerializers[5]!!.value as KSerializer<List<DeletedClip>>, self.deletions
                )
            }
        }
    }

    // Used by the serializer; seen flags the elements that were present in the input.
    constructor(
        seen: Int,
        versionValue: Int,
        timestamp: Long,
        deviceId: String,
        deviceName: String?,
        items: List<SyncedClip>,
        deletions: List<DeletedClip>
    ) : this(
        version = if ((seen and 1) == 0) 1 else versionValue,
        timestamp = timestamp,
        deviceId = deviceId,
        deviceName = if ((seen and 8) == 0) null else deviceName,
        items = if ((seen and 16) == 0) emptyList() else items,
        deletions = if ((seen and 32) == 0) emptyList() else deletions,
    ) {
        // Bits 2 and 4 are timestamp and deviceId, the two required elements; seen = 2 (timestamp
        // only) gives 2 and 6 = 2, so the missing-field exception is thrown.
        if (6 != (seen and 6)) {
            throwMissingFieldException(seen, 6, ClipboardBackupSerializer.descriptor)
        }
    }
}
