/*
 * Converts LanguagePackComponent to and from kotlinx.serialization formats by hand, in the shape
 * of a plugin-generated serializer. The descriptor declares eight elements by index, and
 * childSerializers returns one serializer per index in that same order. deserialize reads elements
 * by index into locals, then builds the object in one constructor call. serialize hands the
 * writing to the component's own writeSelf. The file-level suppression lets the code use the
 * kotlinx internal types it imports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spelling

import app.pointers.LanguageTag
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object LanguagePackComponentSerializer : GeneratedSerializer<LanguagePackComponent> {
    /**
     * The element indices 0 to 7 must match the childSerializers order and the branches in
     * deserialize. The second argument marks an element optional, so id, label and authors are
     * required and the other five are optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.syrono.ai.keyboard.ime.nlp.LanguagePackComponent", this, 8).apply {
        addElement("id", false)
        addElement("label", false)
        addElement("authors", false)
        addElement("locale", true)
        addElement("hanShapeBasedKeyCode", true)
        addElement("hanShapeBasedKanaConversion", true)
        addElement("hanShapeBasedPinyinConversion", true)
        addElement("hanShapeBasedTable", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        // Indices 2 and 3 (authors, locale) take their serializers from the component's lazily
        // built array, and the rest are built here. Only hanShapeBasedTable is nullable.
        val kSerializer = LanguagePackComponent.lazySerializers()
        return arrayOf(String.serializer(), String.serializer(), kSerializer[2].value, kSerializer[3].value, String.serializer(), Boolean.serializer(), Boolean.serializer(), String.serializer().nullable)
    }
    override fun deserialize(decoder: Decoder): LanguagePackComponent {
        val beginStructure = decoder.beginStructure(descriptor)
        val kSerializer = LanguagePackComponent.lazySerializers()
        var `id`: String? = null
        var `label`: String? = null
        var `authors`: List<String>? = null
        var `locale`: LanguageTag? = null
        var `hanShapeBasedKeyCode`: String? = null
        var `hanShapeBasedKanaConversion`: Boolean = false
        var `hanShapeBasedPinyinConversion`: Boolean = false
        var `hanShapeBasedTable`: String? = null
        // i records which elements were decoded, one bit per index (1 shl index).
        var done = false; var i = 0
        // Elements may arrive in any order, and each branch stores its value and sets its bit. For
        // example, input holding only id, label and authors leaves i = 1 or 2 or 4 = 7. An index
        // outside 0 to 7 throws UnknownFieldException.
        while (!done) { when (val idx = beginStructure.decodeElementIndex(descriptor)) { CompositeDecoder.DECODE_DONE -> done = true; 0 -> { id = beginStructure.decodeStringElement(descriptor, 0); i = i or 1 }; 1 -> { label = beginStructure.decodeStringElement(descriptor, 1); i = i or 2 }; 2 -> { authors = beginStructure.decodeSerializableElement(descriptor, 2, kSerializer[2].value, authors) as List<String>?; i = i or 4 }; 3 -> { locale = beginStructure.decodeSerializableElement(descriptor, 3, kSerializer[3].value, locale) as LanguageTag?; i = i or 8 }; 4 -> { hanShapeBasedKeyCode = beginStructure.decodeStringElement(descriptor, 4); i = i or 16 }; 5 -> { hanShapeBasedKanaConversion = beginStructure.decodeBooleanElement(descriptor, 5); i = i or 32 }; 6 -> { hanShapeBasedPinyinConversion = beginStructure.decodeBooleanElement(descriptor, 6); i = i or 64 }; 7 -> { hanShapeBasedTable = beginStructure.decodeNullableSerializableElement(descriptor, 7, String.serializer(), hanShapeBasedTable) as String?; i = i or 128 }; else -> throw UnknownFieldException(idx) } }
        // The mask goes to the constructor with the raw values, so elements that were never
        // decoded arrive as null or false.
        beginStructure.endStructure(descriptor); return LanguagePackComponent(i, `id`, `label`, `authors`, `locale`, `hanShapeBasedKeyCode`, `hanShapeBasedKanaConversion`, `hanShapeBasedPinyinConversion`, `hanShapeBasedTable`)
    }
    override fun serialize(encoder: Encoder, value: LanguagePackComponent) { val beginStructure = encoder.beginStructure(descriptor); LanguagePackComponent.writeSelf(value, beginStructure, descriptor); beginStructure.endStructure(descriptor) }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
