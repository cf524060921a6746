/*
 * Adapts InputFeedbackController to a suspend press callback with the shape Compose press gesture
 * detection expects.
 */
package app.emoji

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import app.feedback.InputFeedbackController
import app.keyboard.textkey.TextKeyDefaults

// Press handler: gives key-press feedback
class InputFeedbackCoroutine(
    private val inputFeedbackController: InputFeedbackController
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        // The scope and offset are ignored, so every press reports the default key data rather
        // than data for the pressed item.
        this.inputFeedbackController.keyPress(TextKeyDefaults.defaultKeyData())
    }
}
