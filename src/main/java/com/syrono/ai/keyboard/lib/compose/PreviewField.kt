package com.syrono.ai.keyboard.lib.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import app.editor.compose.FocusState
import app.editor.compose.PreviewContent
import app.editor.compose.rememberPreviewController

/**
 * State of the "try your keyboard here" field shown at the bottom of a settings screen: its focus
 * requester and whether it is shown (`isVisible`, Java `setVisible(true)`). It is the editor's
 * controller (app/editor/compose/FocusState.java); this name is the one the settings screens use.
 */
typealias PreviewFieldController = FocusState

/** The screen's preview field controller; null where no screen provides one (the editor's local). */
val LocalPreviewFieldController: ProvidableCompositionLocal<FocusState?> = app.editor.compose.LocalPreviewFieldController

@Composable
fun rememberPreviewFieldController(): PreviewFieldController = rememberPreviewController()

/** The preview text field, shown while [controller] is visible; [autoFocus] focuses it once shown. */
@Composable
fun PreviewKeyboardField(controller: PreviewFieldController, modifier: Modifier = Modifier, autoFocus: Boolean = false) {
    PreviewContent(controller, modifier.focusRequester(controller.focusRequester))
    if (autoFocus && controller.isVisible) {
        LaunchedEffect(controller) {
            // The field may not be attached yet in the first frame; then it simply stays unfocused.
            runCatching { controller.focusRequester.requestFocus() }
        }
    }
}
