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
import app.theme2.PropertyInfo
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetSpec
import com.syrono.ai.keyboard.lib.snygg.value.SnyggImplicitInheritValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggVarValueEncoders

/** The placeholder property the editor's add-property action opens the property dialog with. */
val SnyggEmptyPropertyInfoForAdding = PropertyInfo("- select -", SnyggImplicitInheritValue)

/**
 * Edits one property of a rule: its name (one [setSpec] supports; any for the defined variables) and its value in the stylesheet's
 * text form ("#4caf50ff", "rounded-corner(8dp, 8dp, 8dp, 8dp)"), read by the property's encoders. [onConfirmNewValue]
 * answers false for a new property the rule already has.
 */
@Composable
fun EditPropertyDialog(propertyInfo: PropertyInfo, setSpec: SnyggPropertySetSpec?, onConfirmNewValue: (String, SnyggValue) -> Any?, onDismiss: () -> Unit) {
    val adding = propertyInfo == SnyggEmptyPropertyInfoForAdding
    var name by remember(propertyInfo) { mutableStateOf(if (adding) "" else propertyInfo.name) }
    var text by remember(propertyInfo) { mutableStateOf(if (adding) "" else propertyInfo.value.encoder().serialize(propertyInfo.value).getOrDefault("")) }
    // The defined-variables rule has no spec: any name, read as the stylesheet reads variables.
    val encoders = if (setSpec == null) SnyggVarValueEncoders.takeIf { name.isNotEmpty() } else setSpec.propertySpec(name)?.encoders
    var exists by remember(propertyInfo) { mutableStateOf(false) }
    val value = encoders?.firstNotNullOfOrNull { it.deserialize(text).getOrNull() }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(enabled = value != null, onClick = { exists = onConfirmNewValue(name, value!!) == false }) { Text(stringRes(R.string.action__save)) }
        },
        text = {
            Column {
                OutlinedTextField(value = name, onValueChange = { name = it.trim(); exists = false }, singleLine = true)
                OutlinedTextField(value = text, onValueChange = { text = it }, singleLine = true)
                if (exists) Text(stringRes(R.string.settings__theme_editor__property_already_exists), color = MaterialTheme.colorScheme.error)
            }
        },
    )
}
