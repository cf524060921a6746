/*
 * Converts TextKeyDefaults to and from any kotlinx.serialization format under the serial name
 * "text_key". The descriptor is built once at init and lists five elements. childSerializers
 * supplies a serializer for each element in that same order. deserialize reads elements in
 * whatever order the input gives and records which ones it saw. serialize leaves the writing of
 * fields to TextKeyDefaults.writeSelf.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.keyboard.textkey

import app.keyboard.KeyType
import app.keyboard.keydata.KeyData
import app.keyboard.popup.PopupSet
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TextKeySerializer : GeneratedSerializer<TextKeyDefaults> {
    final override val descriptor: SerialDescriptor

    init {
        // Each element is added with the optional flag set, so any of the five may be missing from
        // the input. Element indices 0 to 4 follow the order of these addElement calls, and
        // childSerializers and deserialize use the same indices.
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("text_key", TextKeySerializer, 5)
        pluginGeneratedSerialDescriptor.addElement("type", true)
        pluginGeneratedSerialDescriptor.addElement("code", true)
        pluginGeneratedSerialDescriptor.addElement("label", true)
        pluginGeneratedSerialDescriptor.addElement("groupId", true)
        pluginGeneratedSerialDescriptor.addElement("popup", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * TextKeyDefaults has no type parameters, so no parameter serializers are returned.
     */
    final override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    final override fun childSerializers(): Array<KSerializer<*>> {
        // The type and popup serializers come from positions 0 and 4 of TextKeyDefaults' lazy
        // list. Popup is wrapped as nullable because that field may hold null.
        val lazySerializers = TextKeyDefaults.lazyChildSerializers()
        return arrayOf<KSerializer<*>>(
            lazySerializers[0].value as KSerializer<*>,
            Int.serializer(),
            String.serializer(),
            Int.serializer(),
            (lazySerializers[4].value as KSerializer<PopupSet<KeyData>>).nullable
        )
    }

    final override fun deserialize(decoder: Decoder): TextKeyDefaults {
        val descriptor = TextKeySerializer.descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val lazySerializers = TextKeyDefaults.lazyChildSerializers()
        // This is a bitmask of the elements actually read: 1 is type, 2 is code, 4 is label, 8 is
        // groupId and 16 is popup. For example, input holding only code and popup gives 2 or 16 =
        // 18. The mask is passed to the TextKeyDefaults constructor along with the values, and
        // unread values keep the zero or null start values below.
        var seenFields = 0
        var popup: PopupSet<KeyData>? = null
        var code: Int = 0
        var label: String? = null
        var groupId = 0
        var type: KeyType? = null
        var reading = true
        while (reading) {
            // decodeElementIndex returns the index of the next element present in the input, or -1
            // once the structure is exhausted, which ends the loop.
            val index = beginStructure.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index == 0) {
                    // The current type is passed in as the previous value. If the key repeats, it
                    // is decoded again and the later result overwrites the earlier one.
                    type = beginStructure.decodeSerializableElement(
                        TextKeySerializer.descriptor,
                        0,
                        lazySerializers[0].value as KSerializer<KeyType>,
                        type
                    )
                    seenFields = seenFields or 1
                } else if (index == 1) {
                    code = beginStructure.decodeIntElement(TextKeySerializer.descriptor, 1)
                    seenFields = seenFields or 2
                } else if (index == 2) {
                    label = beginStructure.decodeStringElement(TextKeySerializer.descriptor, 2)
                    seenFields = seenFields or 4
                } else if (index == 3) {
                    groupId = beginStructure.decodeIntElement(TextKeySerializer.descriptor, 3)
                    seenFields = seenFields or 8
                } else if (index == 4) {
                    popup = beginStructure.decodeNullableSerializableElement(
                        TextKeySerializer.descriptor,
                        4,
                        lazySerializers[4].value as KSerializer<PopupSet<KeyData>?>,
                        popup
                    )
                    seenFields = seenFields or 16
                } else {
                    // Any index outside the five declared elements stops decoding with
                    // UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            } else {
                reading = false
            }
        }
        // endStructure is called only after the loop has consumed every element, before the object
        // is built.
        beginStructure.endStructure(descriptor)
        return TextKeyDefaults(seenFields, type, code, label, groupId, popup)
    }

    final override fun serialize(encoder: Encoder, value: TextKeyDefaults) {
        val descriptor = TextKeySerializer.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // writeSelf decides how each field is written; this method only opens and closes the
        // structure around it.
        TextKeyDefaults.writeSelf(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
}
