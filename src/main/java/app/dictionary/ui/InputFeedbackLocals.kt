@file:JvmName("InputFeedbackLocals")

package app.dictionary.ui

import androidx.compose.runtime.staticCompositionLocalOf
import app.input.InputFeedbackController

/** The keyboard's haptic/sound feedback, provided by the input method service around its UI. */
val LocalInputFeedbackController = staticCompositionLocalOf<InputFeedbackController> {
    error("LocalInputFeedbackController not initialized")
}
