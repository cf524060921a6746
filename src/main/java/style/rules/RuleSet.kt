/*
 * Holds an ordered map from selectors to property palettes and produces a resolved form of it.
 * resolveWithStylesheet first replaces variable references with values from the "defines"
 * annotation rule. It then adds derived selectors whose properties come from overlapping rules,
 * and returns a new RuleSet marked fully qualified. cachedMatch and lookupRules pass the map to
 * RuleMatcher.matchRules; toPropertyMap wraps the edit() form of each palette.
 */
package style.rules

import app.theme3.DefaultKeyShapeProvider
import app.valuespec.UndefinedValue
import app.valuespec.VariableReference
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class RuleSet(
    val rules: LinkedHashMap<RuleSelector, ColorPalette>,
    val isFullyQualified: Boolean
) {

    fun resolveWithStylesheet(stylesheetSpec: DefaultKeyShapeProvider): RuleSet {
        // This is set only when the loop reaches the "defines" annotation, so rules placed before
        // it in the map resolve their references to UndefinedValue.
        var variables: ColorPalette? = null
        val fullyQualifiedRules = LinkedHashMap<RuleSelector, ColorPalette>()
        val variableResolvedRules = LinkedHashMap<RuleSelector, ColorPalette>()

        // Resolve direct variable references.
        rules.keys.toList().forEach { selector ->
            if (selector.isAnnotation()) {
                if (selector.name() == "defines") {
                    variables = rules[selector]
                }
                // Annotation selectors, "defines" included, are left out of the result.
                return@forEach
            }
            val propertySet = rules[selector]!!.edit()
            // Each VariableReference becomes the defined value, or UndefinedValue when the
            // variable or the defines rule is absent.
            propertySet.properties().forEach { (property, state) ->
                if (state is VariableReference) {
                    propertySet.properties()[property] = variables?.properties()?.get(state.variableName()) ?: UndefinedValue
                }
            }
            fullyQualifiedRules[selector] = propertySet.build()
        }

        // Generate stylesheet-specific rules by merging with similar existing rules.
        fullyQualifiedRules.forEach { (selector, propertySet) ->
            variableResolvedRules[selector] = propertySet
            // Negation selectors get no derived rule, and neither do selectors whose name has no
            // directive spec.
            if (!selector.isNegation()) {
                val directiveSpec = stylesheetSpec.directiveFor(selector.name()) ?: return@forEach
                val generatedSelector = RuleSelector.derivedFrom(selector)
                // A derived selector that already exists as an explicit rule is not generated
                // again, and the explicit rule is kept.
                if (!fullyQualifiedRules.containsKey(generatedSelector)) {
                    val newPropertySet = PropertyBuilder(null)
                    // Matches from the raw rules come before the resolved ones, so
                    // firstNotNullOfOrNull prefers a raw value. Any VariableReference it returns
                    // is resolved below.
                    val overlappingRules = RuleMatcher.findOverlappingRules(rules, generatedSelector) +
                            RuleMatcher.findOverlappingRules(fullyQualifiedRules, generatedSelector)
                    directiveSpec.properties().forEach { property ->
                        if (property.name() !in newPropertySet.properties()) {
                            val state = overlappingRules.firstNotNullOfOrNull { it.properties()[property.name()] }
                                ?: UndefinedValue
                            newPropertySet.properties()[property.name()] = when (state) {
                                is VariableReference -> variables?.properties()?.get(state.variableName()) ?: UndefinedValue
                                else -> state
                            }
                        }
                    }
                    // The palette holds only properties the directive spec lists; a name that no
                    // overlapping rule sets gets UndefinedValue.
                    variableResolvedRules[generatedSelector] = newPropertySet.build()
                }
            }
        }

        return RuleSet(variableResolvedRules, isFullyQualified = true)
    }

    fun toPropertyMap(): ThemeStylesheetEditor {
        return ThemeStylesheetEditor(rules.mapValues { it.value.edit() })
    }

    /**
     * remember is keyed on this set and every argument, so matching runs again only when one of
     * them changes.
     */
    @Composable
    fun cachedMatch(
        namespace: String,
        dataType: Int = Int.MIN_VALUE,
        modality: Int = Int.MIN_VALUE,
        isNegation: Boolean = false,
        isSubquery: Boolean = false,
        isExemplar: Boolean = false
    ) = remember(this, namespace, dataType, modality, isNegation, isSubquery, isExemplar) {
        RuleMatcher.matchRules(
            rules, namespace, dataType, modality, isNegation, isSubquery, isExemplar
        )
    }

    /**
     * Modality is unconstrained and all flags are false, so selectors with any flag set never
     * match.
     */
    fun lookupRules(
        namespace: String,
        dataType: Int = Int.MIN_VALUE
    ) = RuleMatcher.matchRules(
        rules, namespace, dataType, Int.MIN_VALUE, false, false, false
    )

    companion object {
        // matchRules returns this shared empty palette when no selector matches.
        private val FallbackPropertySet = ColorPalette(emptyMap())
        fun getFallbackPropertySet() = FallbackPropertySet
    }
}
