package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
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

/**
 * Edits a rule in its stylesheet form ("key", "key[codes=10]:pressed"), for an element the keyboard's
 * spec knows; [onConfirmRule] gets the old and the new rule, and answers false for a rule the stylesheet already has.
 */
@Composable
fun EditRuleDialog(rule: SnyggRule, onConfirmRule: (SnyggRule, SnyggRule) -> Any?, onDismiss: () -> Unit) {
    var text by remember(rule) { mutableStateOf(if (rule == SnyggEmptyRuleForAdding) "" else rule.toString()) }
    var exists by remember(rule) { mutableStateOf(false) }
    val newRule = SnyggRule.from(text)?.takeIf { SyroNoImeUiSpec.propertySetSpec(it.element) != null }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(enabled = newRule != null, onClick = { exists = onConfirmRule(rule, newRule!!) == false }) { Text(stringRes(R.string.action__save)) }
        },
        text = {
            Column {
                OutlinedTextField(value = text, onValueChange = { text = it.trim(); exists = false }, singleLine = true)
                if (exists) Text(stringRes(R.string.settings__theme_editor__rule_already_exists), color = MaterialTheme.colorScheme.error)
            }
        },
    )
}
