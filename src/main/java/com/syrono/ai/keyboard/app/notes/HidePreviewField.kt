/*
 * Hides the preview field, and does nothing when no controller is passed.
 */
package com.syrono.ai.keyboard.app.notes

import com.syrono.ai.keyboard.lib.compose.PreviewFieldController

fun hidePreviewField(controller: PreviewFieldController?) {
    controller?.setVisible(false)
}
