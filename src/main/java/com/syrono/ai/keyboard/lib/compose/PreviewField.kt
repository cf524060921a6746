package com.syrono.ai.keyboard.lib.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.editor.compose.PreviewContent

/** State of the "try your keyboard here" field shown at the bottom of a settings screen. */
class PreviewFieldController {
    var isVisible by mutableStateOf(false)
    var text by mutableStateOf(TextFieldValue(""))
}

/** The screen's preview field controller; null where no screen provides one. */
val LocalPreviewFieldController = staticCompositionLocalOf<PreviewFieldController?> { null }

@Composable
fun rememberPreviewFieldController(): PreviewFieldController = remember { PreviewFieldController() }

/** The preview text field, shown while [controller] is visible. */
@Composable
fun PreviewKeyboardField(controller: PreviewFieldController, modifier: Modifier = Modifier) {
    PreviewContent(controller, modifier)
}
