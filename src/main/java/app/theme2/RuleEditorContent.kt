/*
 * Draws one style rule as a column: a header for the rule, an italic note for the variables rule,
 * then one labelled row per property. Clicks store the property set and its spec in the shared
 * refs, then write snyggPropertyToEdit. The header's second handler opens an empty property, and
 * each row opens its own name and value.
 */
package app.theme2

import com.syrono.ai.keyboard.app.home.theme.DisplayColorsAs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import app.editor.compose.StringResources
import app.ui2.AppHelpers
import style.rules.AutocommitProfile
import style.rules.RuleSelector
import style.rules.PropertyBuilder
import style.rules.StyleSpec
import kotlin.jvm.internal.Ref

@Composable
fun ColumnScope.RuleEditorContent(
    rule: RuleSelector,
    isVariablesRule: Boolean,
    snyggRuleToEdit: MutableState<RuleSelector?>,
    propertySet: PropertyBuilder,
    propertySetSpec: StyleSpec?,
    snyggLevel: State<AutocommitProfile>,
    snyggPropertySetForEditing: Ref.ObjectRef<PropertyBuilder?>,
    snyggPropertySetSpecForEditing: Ref.ObjectRef<StyleSpec?>,
    snyggPropertyToEdit: MutableState<PropertyInfo?>,
    displayColorsAs: State<DisplayColorsAs>,
    definedVariables: Map<String, PixelSpec>,
) {
    Column(modifier = Modifier.fillMaxWidth(fraction = 1f)) {
        // The first handler is remembered per state and rule, so recomposition reuses the same
        // lambda while it selects this rule for editing.
        ComposeNodeFactory(
            rule,
            snyggLevel.value,
            !isVariablesRule,
            remember(snyggRuleToEdit, rule) { { snyggRuleToEdit.value = rule } },
            {
                // The refs are plain fields, not snapshot state, so they are filled before the
                // state write that signals the edit.
                snyggPropertySetForEditing.element = propertySet
                snyggPropertySetSpecForEditing.element = propertySetSpec
                snyggPropertyToEdit.value = emptyPropertyInfo()
            },
        )
        // Only the variables rule gets the explanatory description under its header.
        if (isVariablesRule) {
            Text(
                text = StringResources.stringRes(R.string.snygg__rule_element__defines_description),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                fontStyle = FontStyle.Italic,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        propertySet.entries().forEach { (name, value) ->
            val spec = propertySetSpec?.get(name)
            // && binds tighter than ||, so every property of the variables rule is shown. Other
            // properties show only when their spec exists and its level is at most the current
            // level; properties without a spec are hidden.
            if (spec != null && spec.level <= snyggLevel.value || isVariablesRule) {
                TextFieldWithLabel(
                    Modifier.clickable {
                        snyggPropertySetForEditing.element = propertySet
                        snyggPropertySetSpecForEditing.element = propertySetSpec
                        snyggPropertyToEdit.value = PropertyInfo(name, value)
                    },
                    null,
                    AppHelpers.getPropertyLabel(name, snyggLevel.value),
                    AppHelpers.formatPropertyValue(value, snyggLevel.value, displayColorsAs.value),
                    true,
                    false,
                ) {
                    // The trailing indicator receives the value together with the defined
                    // variables.
                    PropertyValueIndicator(value, definedVariables)
                }
            }
        }
    }
}
