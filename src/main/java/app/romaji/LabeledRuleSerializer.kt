@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.romaji

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer of [LabeledRule]: id and label required, toRead optional (0). */
@OptIn(InternalSerializationApi::class)
object LabeledRuleSerializer : GeneratedSerializer<LabeledRule> {

    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): LabeledRule {
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var label: String? = null
        var toRead = 0
        var seen = 0
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> { id = composite.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { label = composite.decodeStringElement(descriptor, 1); seen = seen or 2 }
                2 -> { toRead = composite.decodeIntElement(descriptor, 2); seen = seen or 4 }
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The constructor checks the required bits.
        return LabeledRule(id, seen, toRead, label)
    }

    override fun serialize(encoder: Encoder, value: LabeledRule) {
        val composite = encoder.beginStructure(descriptor)
        LabeledRule.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }

    init {
        val descriptor = PluginGeneratedSerialDescriptor("app.romaji.LabeledRule", this, 3)
        descriptor.addElement("id", false)
        descriptor.addElement("label", false)
        descriptor.addElement("toRead", true)
        this.descriptor = descriptor
    }
}
