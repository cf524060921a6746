package com.syrono.ai.keyboard.app.ext

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.lib.ValidationResult

/**
 * A one-line text editor of a component meta field ([state]); [kind] is the field's number in its dialog. The field
 * shows as an error while [showErrors] is true and [validation] is invalid.
 */
fun ExtensionEditCreateComponentLambda(
    state: MutableState<String?>,
    validation: ValidationResult,
    showErrors: MutableState<Boolean?>,
    kind: Int,
): @Composable () -> Unit = {
    OutlinedTextField(
        value = state.value.orEmpty(),
        onValueChange = { state.value = it },
        isError = showErrors.value == true && validation is ValidationResult.Invalid,
        singleLine = true,
    )
}
