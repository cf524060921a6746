package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.theme.SyroNoImeUiSpec
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.snygg.SnyggRule

/** The placeholder rule the editor's add-rule action opens the rule dialog with. */
val SnyggEmptyRuleForAdding = SnyggRule(element = "- select -")

/** Edits a rule's element (one the keyboard's spec knows); [onConfirmRule] gets the old and the new rule. */
@Composable
fun EditRuleDialog(rule: SnyggRule, onConfirmRule: (SnyggRule, SnyggRule) -> Unit, onDismiss: () -> Unit) {
    var element by remember(rule) { mutableStateOf(if (rule == SnyggEmptyRuleForAdding) "" else rule.element) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(enabled = SyroNoImeUiSpec.propertySetSpec(element) != null, onClick = {
                onConfirmRule(rule, rule.copy(element = element))
            }) { Text(stringRes(R.string.action__save)) }
        },
        text = { OutlinedTextField(value = element, onValueChange = { element = it.trim() }, singleLine = true) },
    )
}
