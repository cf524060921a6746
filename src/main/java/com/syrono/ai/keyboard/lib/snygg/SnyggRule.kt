package com.syrono.ai.keyboard.lib.snygg

import androidx.compose.runtime.saveable.Saver
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Selects the elements a stylesheet rule applies to. Written as "@name" for an annotation, else as
 * "element[codes=1,2][groups=0][modes=1]:pressed:focus:disabled", each part only when set.
 */
@Serializable(with = SnyggRuleSerializer::class)
data class SnyggRule(
    val isAnnotation: Boolean = false,
    val element: String,
    val codes: List<Int> = emptyList(),
    val groups: List<Int> = emptyList(),
    val modes: List<Int> = emptyList(),
    val pressedSelector: Boolean = false,
    val focusSelector: Boolean = false,
    val disabledSelector: Boolean = false,
) : Comparable<SnyggRule> {

    /**
     * Annotations sort first; then, per element, a rule that narrows more (more codes, groups or
     * modes, more selectors) sorts after a wider one.
     */
    override fun compareTo(other: SnyggRule): Int = compareValuesBy(
        this, other,
        { !it.isAnnotation }, { it.element }, { it.codes.size }, { it.groups.size }, { it.modes.size },
        { it.pressedSelector }, { it.focusSelector }, { it.disabledSelector }, { it.toString() },
    )

    override fun toString(): String = buildString {
        if (isAnnotation) {
            append("@").append(element)
            return@buildString
        }
        append(element)
        if (codes.isNotEmpty()) append("[codes=").append(codes.joinToString(",")).append("]")
        if (groups.isNotEmpty()) append("[groups=").append(groups.joinToString(",")).append("]")
        if (modes.isNotEmpty()) append("[modes=").append(modes.joinToString(",")).append("]")
        if (pressedSelector) append(":pressed")
        if (focusSelector) append(":focus")
        if (disabledSelector) append(":disabled")
    }

    companion object {
        private val RuleMatcher = Regex("""^(@?)([a-zA-Z0-9-]+)((?:\[[a-z]+=[0-9,-]+])*)((?::[a-z]+)*)$""")
        private val AttributeMatcher = Regex("""\[([a-z]+)=([0-9,-]+)]""")

        /** Reads the text written by [toString]; null when it is not a rule. */
        fun from(text: String): SnyggRule? {
            val match = RuleMatcher.matchEntire(text.trim()) ?: return null
            val (annotation, element, attributes, selectors) = match.destructured
            val attributeMap = AttributeMatcher.findAll(attributes).associate { attribute ->
                attribute.groupValues[1] to attribute.groupValues[2].split(",").map { it.toIntOrNull() ?: return null }
            }
            val selectorList = selectors.split(":").filter { it.isNotEmpty() }
            return SnyggRule(
                isAnnotation = annotation.isNotEmpty(),
                element = element,
                codes = attributeMap["codes"] ?: emptyList(),
                groups = attributeMap["groups"] ?: emptyList(),
                modes = attributeMap["modes"] ?: emptyList(),
                pressedSelector = "pressed" in selectorList,
                focusSelector = "focus" in selectorList,
                disabledSelector = "disabled" in selectorList,
            )
        }

        /** The pressed counterpart of a rule, filled in when a stylesheet is compiled. */
        fun derivedFrom(rule: SnyggRule): SnyggRule = rule.copy(pressedSelector = true)

        val Saver = Saver<SnyggRule?, String>(
            save = { it?.toString() ?: "" },
            restore = { from(it) },
        )
    }
}

fun SnyggRule.isDefinedVariablesRule(): Boolean = isAnnotation && element == "defines"

object SnyggRuleSerializer : KSerializer<SnyggRule> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SnyggRule", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SnyggRule) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): SnyggRule {
        val text = decoder.decodeString()
        return SnyggRule.from(text) ?: throw IllegalArgumentException("Not a stylesheet rule: $text")
    }
}
