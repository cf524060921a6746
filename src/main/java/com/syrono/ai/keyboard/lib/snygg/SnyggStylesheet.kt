package com.syrono.ai.keyboard.lib.snygg

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDefinedVarValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggImplicitInheritValue
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** Reads and writes stylesheets; unknown keys and malformed values are tolerated. */
val SnyggStylesheetJsonConfig = Json {
    ignoreUnknownKeys = true
    isLenient = true
}

@Serializable(with = SnyggStylesheetSerializer::class)
class SnyggStylesheet(
    val rules: Map<SnyggRule, SnyggPropertySet>,
    val isFullyQualified: Boolean = false
) {

    /**
     * Builds a new set marked fully qualified, with variable references resolved and a derived
     * rule added for each non-negated selector.
     */
    fun compileToFullyQualified(stylesheetSpec: SnyggSpec): SnyggStylesheet {
        var variables: SnyggPropertySet? = null
        val fullyQualifiedRules = LinkedHashMap<SnyggRule, SnyggPropertySet>()
        val variableResolvedRules = LinkedHashMap<SnyggRule, SnyggPropertySet>()

        // Resolve direct variable references.
        rules.keys.toList().forEach { selector ->
            if (selector.isAnnotation) {
                // Variables only come from a "defines" annotation seen earlier in iteration order.
                // Annotation selectors themselves are left out of the result.
                if (selector.isDefinedVariablesRule()) {
                    variables = rules[selector]
                }
                return@forEach
            }
            val propertySet = rules[selector]!!.edit()
            propertySet.properties.forEach { (property, state) ->
                if (state is SnyggDefinedVarValue) {
                    // A reference becomes SnyggImplicitInheritValue when no defines rule has been seen yet
                    // or it lacks the name.
                    propertySet.properties[property] = variables?.properties?.get(state.key) ?: SnyggImplicitInheritValue
                }
            }
            fullyQualifiedRules[selector] = propertySet.build()
        }

        // Generate stylesheet-specific rules by merging with similar existing rules.
        fullyQualifiedRules.forEach { (selector, propertySet) ->
            variableResolvedRules[selector] = propertySet
            // Negated selectors never get a derived rule.
            if (!selector.pressedSelector) {
                val directiveSpec = stylesheetSpec.propertySetSpec(selector.element) ?: return@forEach
                val generatedSelector = SnyggRule.derivedFrom(selector)
                // A derived selector that is already declared is kept as written and not generated
                // again.
                if (!fullyQualifiedRules.containsKey(generatedSelector)) {
                    val newPropertySet = SnyggPropertySetEditor(null)
                    // Raw rules come first, so a value found there may still be a
                    // SnyggDefinedVarValue. It is resolved below.
                    val overlappingRules = SnyggRuleMatcher.findOverlappingRules(rules, generatedSelector) +
                            SnyggRuleMatcher.findOverlappingRules(fullyQualifiedRules, generatedSelector)
                    directiveSpec.supportedProperties.forEach { property ->
                        if (property.name !in newPropertySet.properties) {
                            val state = overlappingRules.firstNotNullOfOrNull { it.properties[property.name] }
                                ?: SnyggImplicitInheritValue
                            newPropertySet.properties[property.name] = when (state) {
                                is SnyggDefinedVarValue -> variables?.properties?.get(state.key) ?: SnyggImplicitInheritValue
                                else -> state
                            }
                        }
                    }
                    variableResolvedRules[generatedSelector] = newPropertySet.build()
                }
            }
        }

        // Each original selector is followed by its generated one, if any, in insertion order.
        return SnyggStylesheet(variableResolvedRules, isFullyQualified = true)
    }

    fun edit(): SnyggStylesheetEditor {
        return SnyggStylesheetEditor(rules.mapValues { it.value.edit() })
    }

    /**
     * The match is recomputed only when this stylesheet instance or an argument changes.
     */
    @Composable
    fun get(
        element: String,
        code: Int = Int.MIN_VALUE,
        mode: Int = Int.MIN_VALUE,
        isPressed: Boolean = false,
        isFocus: Boolean = false,
        isDisabled: Boolean = false
    ) = remember(this, element, code, mode, isPressed, isFocus, isDisabled) {
        SnyggRuleMatcher.matchRules(
            rules, element, code, mode, isPressed, isFocus, isDisabled
        )
    }

    /**
     * Plain lookup with no modality and all flags false.
     */
    fun lookupRules(
        element: String,
        code: Int = Int.MIN_VALUE
    ) = SnyggRuleMatcher.matchRules(
        rules, element, code, Int.MIN_VALUE, false, false, false
    )

    companion object {
        private val FallbackPropertySet = SnyggPropertySet(emptyMap())
        fun getFallbackPropertySet() = FallbackPropertySet
    }
}
