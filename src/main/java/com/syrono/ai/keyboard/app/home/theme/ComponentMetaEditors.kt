package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.lib.ValidationResult

/** A titled field of the component meta dialog: [title] above its [editor]. */
@Composable
fun DialogProperty(title: String, editor: @Composable () -> Unit) {
    Column {
        Text(title)
        editor()
    }
}

/**
 * The stylesheet path editor of the component meta dialog; while the path is empty it shows the asset path the
 * entered [id] names ("stylesheets/<id>.json").
 */
fun EditPropertyValueEditor(
    state: MutableState<String?>,
    validation: ValidationResult,
    id: MutableState<String?>,
    showErrors: MutableState<Boolean?>,
    kind: Int,
): @Composable () -> Unit = {
    OutlinedTextField(
        value = state.value.orEmpty(),
        onValueChange = { state.value = it },
        placeholder = { Text("stylesheets/${id.value.orEmpty().trim()}.json") },
        isError = showErrors.value == true && validation is ValidationResult.Invalid,
        singleLine = true,
    )
}

/** The library's list row with [widget] as its trailing content. */
@Composable
fun JetPrefListItem(modifier: Modifier, text: String, widget: @Composable () -> Unit) =
    dev.patrickgold.jetpref.material.ui.JetPrefListItem(modifier = modifier, text = text, trailing = widget)
