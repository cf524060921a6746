/*
 * Composable that shows an editable theme option row whose text is stored in selected. Kind 0
 * stacks an animated block, visible while aiColoured holds true, above a plain row. Any other kind
 * shows a row with an ASCII keyboard and buttons, and it reads aiColoured as a string id.
 */
package app.theme2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType

@Composable
private fun ThemeOptionContent(
    kind: Int,
    selected: MutableState<String>,
    enabled: () -> Boolean,
    aiColoured: MutableState<*>,
    inAppRating: MutableState<Boolean>,
) {
    when (kind) {
        0 -> {
            Column {
                AnimatedVisibility(
                    visible = aiColoured.value as Boolean,
                    content = ThemeEditorComposables.visibleContent(),
                )
                ThemeOptionRow(
                    value = selected.value,
                    onValueChange = { it: String -> selected.value = it },
                    inAppRatingStyle = inAppRating.value,
                    enabled = enabled,
                )
            }
        }
        else -> run {
            ThemeOptionRow(
                value = selected.value,
                onValueChange = { it: String -> selected.value = it },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Ascii),
                showButtons = true,
                customThemeHint = if (selected.value.isEmpty()) {
                    // Asset path of the stylesheet with the entered id
                    "stylesheets/${(aiColoured.value as String).trim()}.json"
                } else {
                    null
                },
                inAppRatingStyle = inAppRating.value,
                enabled = enabled,
            )
        }
    }
}
