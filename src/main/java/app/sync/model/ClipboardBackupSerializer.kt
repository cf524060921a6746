/*
 * Converts ClipboardBackup to and from any kotlinx.serialization format as a six-element
 * structure. serialize opens the structure, lets ClipboardBackup.writeSelf emit the elements and
 * closes it. deserialize reads elements in whatever order the decoder yields them, records each
 * one in a bitmask and hands the values and mask to ClipboardBackup's seen constructor, which
 * supplies defaults and enforces the required fields. The list element serializers come from the
 * lazily built ClipboardBackup.childSerializers array, which writeSelf also uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.sync.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ClipboardBackupSerializer : GeneratedSerializer<ClipboardBackup> {

    /**
     * Elements must be added in declaration order, because each one's position is the index used
     * by writeSelf, deserialize and the bitmask; only timestamp and deviceId are non-optional,
     * matching the required mask 6 checked in ClipboardBackup.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.syrono.ai.keyboard.sync.model.ClipboardBackup",
        generatedSerializer = this,
        elementsCount = 6
    ).apply {
        addElement("version", isOptional = true)
        addElement("timestamp", isOptional = false)
        addElement("deviceId", isOptional = false)
        addElement("deviceName", isOptional = true)
        addElement("items", isOptional = true)
        addElement("deletions", isOptional = true)
    }

    /**
     * Returns one serializer per element in index order; the deviceName slot is wrapped as
     * nullable, and the list slots force the shared lazy instances.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazyArray = ClipboardBackup.childSerializers
        return arrayOf(
            Int.serializer(),
            Long.serializer(),
            String.serializer(),
            String.serializer().nullable,
            lazyArray[4]!!.value,
            lazyArray[5]!!.value
        )
    }

    override fun deserialize(decoder: Decoder): ClipboardBackup {
        val serialDesc = this.descriptor
        val decoded = decoder.beginStructure(serialDesc)
        val lazyArray = ClipboardBackup.childSerializers
        var keepLoop = true
        // Bitmask of elements read so far: bit 1 version, 2 timestamp, 4 deviceId, 8 deviceName,
        // 16 items, 32 deletions.
        var idx = 0
        // Placeholders only: for absent optional elements the seen constructor substitutes version
        // 1, a null name and empty lists, and for absent required ones it throws, so this
        // placeholder 0 never reaches a ClipboardBackup.
        var version = 0
        var timestamp = 0L
        var deviceId = ""
        var deviceName: String? = null
        var items: List<SyncedClip> = emptyList()
        var deletions: List<DeletedClip> = emptyList()

        while (keepLoop) {
            // The value -1 ends the structure; any value other than -1 and 0 to 5 is rejected with
            // UnknownFieldException.
            when (val elementIndex = decoded.decodeElementIndex(serialDesc)) {
                -1 -> keepLoop = false
                0 -> {
                    version = decoded.decodeIntElement(serialDesc, 0)
                    idx = idx or 1
                }
                1 -> {
                    timestamp = decoded.decodeLongElement(serialDesc, 1)
                    idx = idx or 2
                }
                2 -> {
                    deviceId = decoded.decodeStringElement(serialDesc, 2)
                    idx = idx or 4
                }
                3 -> {
                    deviceName = decoded.decodeNullableSerializableElement(
                        serialDesc, 3, String.serializer(), deviceName
                    )
                    idx = idx or 8
                }
                4 -> {
                    items = decoded.decodeSerializableElement(
                        serialDesc, 4, lazyArray[4]!!.value as KSerializer<List<SyncedClip>>, items
                    )
                    idx = idx or 16
                }
                5 -> {
                    deletions = decoded.decodeSerializableElement(
                        serialDesc, 5, lazyArray[5]!!.value as KSerializer<List<DeletedClip>>, deletions
                    )
                    idx = idx or 32
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // endStructure has to follow the loop so the decoder can finish the object before the
        // instance is built.
        decoded.endStructure(serialDesc)

        // Example: input holding only timestamp and deviceId gives idx = 6, so the result has
        // version 1, a null deviceName and empty lists.
        return ClipboardBackup(idx, version, timestamp, deviceId, deviceName, items, deletions)
    }

    override fun serialize(encoder: Encoder, value: ClipboardBackup) {
        val serialDesc = this.descriptor
        val encoded = encoder.beginStructure(serialDesc)
        // writeSelf has to run between beginStructure and endStructure, since it writes into the
        // composite encoder opened here.
        ClipboardBackup.writeSelf(value, encoded, serialDesc)
        encoded.endStructure(serialDesc)
    }
}
