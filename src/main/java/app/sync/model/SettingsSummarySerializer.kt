/*
 * Converts SettingsSummary to and from any kotlinx.serialization format as a three-element
 * structure of nullable values. serialize wraps SettingsSummary.writeSelf in beginStructure and
 * endStructure. deserialize reads whichever elements appear, sets a bit for each and passes the
 * values to SettingsSummary's seen constructor, which turns any absent element into null.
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

object SettingsSummarySerializer : GeneratedSerializer<SettingsSummary> {

    /**
     * All three elements are optional, so an empty object decodes to a SettingsSummary with every
     * field null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.syrono.ai.keyboard.sync.model.SettingsSummary",
        generatedSerializer = this,
        elementsCount = 3
    ).apply {
        addElement("layout", isOptional = true)
        addElement("soundsOn", isOptional = true)
        addElement("numberRowOn", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One Boolean serializer instance serves both switch slots, each wrapped as nullable.
        val booleanSerializer = Boolean.serializer()
        return arrayOf(
            String.serializer().nullable,
            booleanSerializer.nullable,
            booleanSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): SettingsSummary {
        val serialDesc = this.descriptor
        val decoded = decoder.beginStructure(serialDesc)
        var keepLoop = true
        // Bits 1, 2 and 4 mark layout, soundsOn and numberRowOn as read.
        var idx = 0
        var layout: String? = null
        var soundsOn: Boolean? = null
        var numberRowOn: Boolean? = null
        while (keepLoop) {
            when (val elementIndex = decoded.decodeElementIndex(serialDesc)) {
                -1 -> keepLoop = false
                0 -> {
                    // The nullable decode accepts an explicit null, which sets the bit yet still
                    // leaves the field null.
                    layout = decoded.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), layout)
                    idx = idx or 1
                }
                1 -> {
                    soundsOn = decoded.decodeNullableSerializableElement(serialDesc, 1, Boolean.serializer(), soundsOn)
                    idx = idx or 2
                }
                2 -> {
                    numberRowOn = decoded.decodeNullableSerializableElement(serialDesc, 2, Boolean.serializer(), numberRowOn)
                    idx = idx or 4
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        decoded.endStructure(serialDesc)
        // Arguments follow the seen constructor's order (soundsOn, numberRowOn, layout), not the
        // property order; the two Boolean arguments share a type, so swapping them would still
        // compile.
        return SettingsSummary(idx, soundsOn, numberRowOn, layout)
    }

    override fun serialize(encoder: Encoder, value: SettingsSummary) {
        val serialDesc = this.descriptor
        val encoded = encoder.beginStructure(serialDesc)
        SettingsSummary.writeSelf(value, encoded, serialDesc)
        encoded.endStructure(serialDesc)
    }
}
