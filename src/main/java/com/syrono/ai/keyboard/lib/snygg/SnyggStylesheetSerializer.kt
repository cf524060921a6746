package com.syrono.ai.keyboard.lib.snygg

import com.syrono.ai.keyboard.ime.theme.SyroNoImeUiSpec
import com.syrono.ai.keyboard.lib.snygg.value.SnyggImplicitInheritValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggVarValueEncoders
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom [KSerializer] for [SnyggStylesheet] that handles converting runtime values to and from their
 * persisted string representations.
 */
class SnyggStylesheetSerializer : KSerializer<SnyggStylesheet> {

    private val propertyMapSerializer = MapSerializer(String.serializer(), String.serializer())
    private val ruleMapSerializer = MapSerializer(
        keySerializer = SnyggRule.serializer(),
        valueSerializer = propertyMapSerializer
    )

    override val descriptor: SerialDescriptor = ruleMapSerializer.descriptor

    override fun deserialize(decoder: Decoder): SnyggStylesheet {
        // Persisted form is selector to property-name to string.
        val data = ruleMapSerializer.deserialize(decoder)
        val rules = LinkedHashMap<SnyggRule, SnyggPropertySet>()
        for ((selector, rawValues) in data) {
            // Defines values have no schema, so every SnyggVarValueEncoders encoder is tried in order
            // and the first successful decode wins.
            if (selector.isDefinedVariablesRule()) {
                rules[selector] = SnyggPropertySet(rawValues.mapValues { (_, value) ->
                    SnyggVarValueEncoders.firstNotNullOfOrNull { it.deserialize(value).getOrNull() } ?: SnyggImplicitInheritValue
                })
            } else {
                // Selectors with no directive are dropped.
                val directiveSpec = SyroNoImeUiSpec.propertySetSpec(selector.element)
                    ?: continue
                rules[selector] = SnyggPropertySet(rawValues.mapValues { (property, value) ->
                    val schema = directiveSpec.propertySpec(property) ?: return@mapValues SnyggImplicitInheritValue
                    schema.encoders.firstNotNullOfOrNull {
                        it.deserialize(value).getOrNull()
                    } ?: SnyggImplicitInheritValue
                })
            }
        }
        // Loaded sets may still hold variable references until resolveWithStylesheet runs.
        return SnyggStylesheet(rules, isFullyQualified = false)
    }

    override fun serialize(encoder: Encoder, value: SnyggStylesheet) {
        val rules = value.rules
        val data = rules.mapValues {
            it.value.properties.mapValues { (_, value) ->
                value.encoder().serialize(value).getOrThrow()
            }
        }
        ruleMapSerializer.serialize(encoder, data)
    }
}
