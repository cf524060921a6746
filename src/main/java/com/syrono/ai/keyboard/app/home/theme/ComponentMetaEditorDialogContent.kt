/*
 * Renders a theme component's metadata form as a composable lambda: id, label and authors text
 * properties, night-theme and borderless toggle rows, then a stylesheet path property. Each editor
 * reads and writes the MutableState the caller passes in, so edits go straight into the caller's
 * state. All the text editors share one showValidationErrorsDelegate, so a single flag decides
 * whether their validation results appear.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.ext.ExtensionEditCreateComponentLambda
import com.syrono.ai.keyboard.app.signIn.SignInPasswordTextContainerLambda
import com.syrono.ai.keyboard.lib.ValidationResult
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * The validation results are plain values rather than state. They stay as the caller computed them
 * when this instance was built; only the delegates change on edit.
 */
class ComponentMetaEditorDialogContent(
    val isNightThemeDelegate: MutableState<Boolean>,
    val isBorderlessDelegate: MutableState<Boolean>,
    val idDelegate: MutableState<String?>,
    val idValidation: ValidationResult,
    val showValidationErrorsDelegate: MutableState<Boolean?>,
    val labelDelegate: MutableState<String?>,
    val labelValidation: ValidationResult,
    val authorsDelegate: MutableState<String?>,
    val authorsValidation: ValidationResult,
    val stylesheetPathDelegate: MutableState<String?>,
    val stylesheetPathValidation: ValidationResult
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column() {
            // The id, label and authors editors use one lambda class. They differ only in their
            // state, their validation and the trailing number passed through.
            DialogProperty(
                title = stringRes(R.string.ext__meta__id),
                editor = ExtensionEditCreateComponentLambda(idDelegate, idValidation, showValidationErrorsDelegate, 3)
            )
            DialogProperty(
                title = stringRes(R.string.ext__meta__label),
                editor = ExtensionEditCreateComponentLambda(labelDelegate, labelValidation, showValidationErrorsDelegate, 4)
            )
            DialogProperty(
                title = stringRes(R.string.ext__meta__authors),
                editor = ExtensionEditCreateComponentLambda(authorsDelegate, authorsValidation, showValidationErrorsDelegate, 5)
            )
            // A tap anywhere on the row flips the Boolean, e.g. false becomes true. remember keyed
            // on the state object keeps the same click lambda across recompositions until a
            // different state is passed. The widget gets that same state, so it shows the flipped
            // value.
            JetPrefListItem(
                modifier = Modifier.selectable(
                    selected = isNightThemeDelegate.value,
                    onClick = remember(isNightThemeDelegate) { { isNightThemeDelegate.value = isNightThemeDelegate.value.not() } },
                ),
                text = stringRes(R.string.settings__theme_editor__component_meta_is_night_theme),
                widget = SignInPasswordTextContainerLambda(isNightThemeDelegate, 7)
            )
            // Same toggle pattern as the night theme row, bound to the borderless state.
            JetPrefListItem(
                modifier = Modifier.selectable(
                    selected = isBorderlessDelegate.value,
                    onClick = remember(isBorderlessDelegate) { { isBorderlessDelegate.value = isBorderlessDelegate.value.not() } },
                ),
                text = stringRes(R.string.settings__theme_editor__component_meta_is_borderless),
                widget = SignInPasswordTextContainerLambda(isBorderlessDelegate, 8)
            )
            // Unlike the other text properties, this one uses EditPropertyValueEditor and also
            // receives idDelegate next to its own state.
            DialogProperty(
                title = stringRes(R.string.settings__theme_editor__component_meta_stylesheet_path),
                editor = EditPropertyValueEditor(
                    stylesheetPathDelegate,
                    stylesheetPathValidation,
                    idDelegate,
                    showValidationErrorsDelegate,
                    1
                )
            )
        }
    }
}
