/*
 * Converts HanShapePack to and from any kotlinx.serialization format under the serial name
 * ime.extension.languagepack. The descriptor fixes four element indices that serialize,
 * deserialize and childSerializers all rely on. Writing is handed to HanShapePack's own write
 * function. Reading loops over element indices, decodes each one into a local, records it in a bit
 * mask, and then passes the mask with the values to HanShapePack's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spelling

import app.notes.NoteDraft
import app.notes.NoteDraftSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(InternalSerializationApi::class, ExperimentalUuidApi::class)
object LanguagePackSerializer : GeneratedSerializer<HanShapePack> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ime.extension.languagepack", this, 4).apply {
            // Only meta is marked required; the other three are optional, so the input may omit
            // them.
            addElement("meta", false)
            addElement("dependencies", true)
            addElement("items", true)
            addElement("hanShapeBasedSQLite", true)
        }

    override fun serialize(
        encoder: Encoder,
        value: HanShapePack,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // HanShapePack writes its own fields into the open structure, and endStructure must come
        // after it.
        HanShapePack.`write$Self$Serialization_Core`(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HanShapePack {
        // One bit per element read: meta 1, dependencies 2, items 4, hanShapeBasedSQLite 8; input
        // holding only meta and items leaves 5.
        var bitMask0 = 0
        var localvar_meta: NoteDraft? = null
        var localvar_dependencies: List<String>? = null
        var localvar_items: List<Uuid>? = null
        var localvar_hanShapeBasedSQLite: String? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        val serializers = HanShapePack.`access$childSerializers`()
        var decoding = true
        while (decoding) {
            // Elements arrive in input order, not index order; DECODE_DONE ends the loop and any
            // index past 3 throws UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    // The earlier value is handed back in case the same key appears twice.
                    localvar_meta = compositeDecoder.decodeSerializableElement(descriptor, 0, NoteDraftSerializer, localvar_meta)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // Decoded as nullable, so an explicit null is accepted here, whereas items
                    // below uses the non-null decode.
                    localvar_dependencies = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        serializers[1].value,
                        localvar_dependencies
                    ) as List<String>?
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    localvar_items = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        2,
                        serializers[2].value,
                        localvar_items
                    ) as List<Uuid>?
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    localvar_hanShapeBasedSQLite = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        localvar_hanShapeBasedSQLite
                    )
                    bitMask0 = bitMask0 or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask goes in first so the constructor receives which of the four elements were
        // actually present.
        return HanShapePack(
            bitMask0,
            localvar_meta,
            localvar_dependencies,
            localvar_items,
            localvar_hanShapeBasedSQLite
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Order and nullability mirror the descriptor and deserialize: dependencies and
        // hanShapeBasedSQLite are wrapped in nullable, items is not.
        val serializers = HanShapePack.`access$childSerializers`()
        return arrayOf<KSerializer<*>>(
            NoteDraftSerializer,
            (serializers[1].value as KSerializer<Any>).nullable,
            serializers[2].value,
            String.serializer().nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
