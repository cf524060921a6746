/*
 * Holds caller-owned state for a custom tone's name, value and error text, plus a focus state, and
 * renders an add-tone dialog whose confirm action hands all of them, with kind, to
 * onAddToneClicked.
 */
package app.grammar.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.editor.compose.FocusState
import app.settings.preferences.StringResources
import com.syrono.ai.keyboard.R

/**
 * The caller keeps these MutableState objects; each click passes the same references, not copies.
 */
class CustomToneDialogContent(
    val kind: Int,
    val toneNameState: MutableState<String>,
    val toneValueState: MutableState<String>,
    val errorState: MutableState<String?>,
    val focusManager: FocusState,
) {
    @Composable
    fun show(scope: AnimatedVisibilityScope) {
        // Kind 0 builds the title through formatString and every other value through getString;
        // the subtitle and the callback are the same in both branches.
        when (kind) {
            0 -> {
                val title = StringResources.formatString(R.string.create_custom_tone)
                val subtitle = StringResources.getString(R.string.add_custom_tone)
                AddToneDialog(
                    title,
                    subtitle,
                    { onAddToneClicked(kind, toneValueState, toneNameState, errorState, focusManager) },
                )
            }
            else -> {
                val title = StringResources.getString(R.string.create_custom_tone)
                val subtitle = StringResources.getString(R.string.add_custom_tone)
                AddToneDialog(
                    title,
                    subtitle,
                    { onAddToneClicked(kind, toneValueState, toneNameState, errorState, focusManager) },
                )
            }
        }
    }
}
