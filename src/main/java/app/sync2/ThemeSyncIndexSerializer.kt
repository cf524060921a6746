/*
 * Reads and writes the stored theme sync index as a structure with two optional elements, "themes"
 * (id to SyncEntry) and "deletions" (id to Long). Encoding hands the open structure to
 * SyncIndex.writeSelf. Decoding reads elements in whatever order the input gives, records which
 * ones appeared in a bit mask, and passes both maps and the mask to the SyncIndex constructor.
 * Both directions take their element serializers from SyncIndex.childSerializers, so indices 0 and
 * 1 must match the descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.sync2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer of the stored theme sync index with its optional `themes` and `deletions` maps. */
@OptIn(InternalSerializationApi::class)
object ThemeSyncIndexSerializer : GeneratedSerializer<SyncIndex> {
    override fun serialize(encoder: Encoder, value: SyncIndex) {
        val composite = encoder.beginStructure(descriptor)
        // SyncIndex.writeSelf writes the elements into the opened structure, which is then closed
        // with the same descriptor.
        SyncIndex.writeSelf(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SyncIndex = decoder.decodeStructure(descriptor) {
        val serializers = SyncIndex.childSerializers
        // Bit 1 marks "themes" as seen and bit 2 marks "deletions"; with only deletions present
        // the mask is 2 and the themes map stays null.
        var seen1 = 0

        var field0: Map<String, SyncEntry>? = null

        var field1: Map<String, Long>? = null
        var index = 0
        do {
            when (val readIndex = decodeElementIndex(descriptor)) {
                0 -> {
                    seen1 = seen1 or 1
                    field0 = decodeSerializableElement(
                        descriptor,
                        0,
                        serializers[0].value,
                        field0,
                    ) as Map<String, SyncEntry>?
                }

                1 -> {
                    seen1 = seen1 or 2
                    field1 = decodeSerializableElement(
                        descriptor,
                        1,
                        serializers[1].value,
                        field1,
                    ) as Map<String, Long>?
                }

                // The loop ends only on DECODE_DONE; an index other than 0 or 1 throws
                // UnknownFieldException instead of being skipped.
                CompositeDecoder.DECODE_DONE -> index = -1

                else -> throw UnknownFieldException(readIndex)
            }
        } while (index != -1)
        SyncIndex(
            seen1,
            field0,
            field1,
        )
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.syrono.ai.keyboard.sync.ThemeSyncIndex.Stored",
        ThemeSyncIndexSerializer,
        2,
    ).apply {
        // The order of these elements fixes the indices 0 and 1 that deserialize matches on and
        // that childSerializers returns.
        addElement("themes", isOptional = true)
        addElement("deletions", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = SyncIndex.childSerializers
        return arrayOf(serializers[0].value, serializers[1].value)
    }
}
