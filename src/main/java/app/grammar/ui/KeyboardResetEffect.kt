/*
 * Suspending wrapper that forwards its three arguments unchanged to dismissAddDialog, so
 * AddToneAction can launch the sheet dismissal inside a coroutine.
 */
package app.grammar.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController

internal suspend fun KeyboardResetEffect(
    keyboardController: SoftwareKeyboardController?,
    previewFieldController: PreviewFieldController,
    showBottomSheet: MutableState<Boolean>
) = dismissAddDialog(keyboardController, previewFieldController, showBottomSheet)
