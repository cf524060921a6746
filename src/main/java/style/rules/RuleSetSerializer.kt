/*
 * Converts a RuleSet to and from a map of selectors to property-name/string maps. Deserializing
 * turns each string into a runtime value by trying decoders in order. "defines" selectors use the
 * ListFilesLambda encoders, and other selectors use the property schema from
 * DefaultKeyShapeProvider. Serializing uses each value's own encoder. A loaded set is marked not
 * fully qualified, and RuleSet.resolveWithStylesheet produces the resolved form.
 */
package style.rules

import app.theme3.DefaultKeyShapeProvider
import app.util.isDefinesDirective
import app.valuespec.ListFilesLambda
import app.valuespec.UndefinedValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom [KSerializer] for [RuleSet] that handles converting runtime values to and from their
 * persisted string representations.
 */
class RuleSetSerializer : KSerializer<RuleSet> {

    private val propertyMapSerializer = MapSerializer(String.serializer(), String.serializer())
    private val ruleMapSerializer = MapSerializer(
        keySerializer = RuleSelector.serializer(),
        valueSerializer = propertyMapSerializer
    )

    /**
     * Reusing the map descriptor makes the stored shape the nested string map.
     */
    override val descriptor: SerialDescriptor = ruleMapSerializer.descriptor

    override fun deserialize(decoder: Decoder): RuleSet {
        val data = ruleMapSerializer.deserialize(decoder)
        val rules = LinkedHashMap<RuleSelector, ColorPalette>()
        for ((selector, rawValues) in data) {
            if (selector.isDefinesDirective()) {
                // The first encoder whose decode succeeds wins, and if none succeeds the value
                // becomes UndefinedValue.
                rules[selector] = ColorPalette(rawValues.mapValues { (_, value) ->
                    ListFilesLambda.encoders().firstNotNullOfOrNull { it.decode(value).getOrNull() } ?: UndefinedValue
                })
            } else {
                // A selector whose name has no directive spec is dropped from the loaded set along
                // with all its properties.
                val directiveSpec = DefaultKeyShapeProvider.directiveFor(selector.name())
                    ?: continue
                rules[selector] = ColorPalette(rawValues.mapValues { (property, value) ->
                    val schema = directiveSpec.property(property) ?: return@mapValues UndefinedValue
                    schema.encoders().firstNotNullOfOrNull {
                        it.decode(value).getOrNull()
                    } ?: UndefinedValue
                })
            }
        }
        return RuleSet(rules, isFullyQualified = false)
    }

    override fun serialize(encoder: Encoder, value: RuleSet) {
        val rules = value.rules
        val data = rules.mapValues {
            // getOrThrow makes any single encoding failure abort the whole serialization with that
            // failure's exception.
            it.value.properties().mapValues { (_, value) ->
                value.encoder().encode(value).getOrThrow()
            }
        }
        ruleMapSerializer.serialize(encoder, data)
    }
}
