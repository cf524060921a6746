package app.keyboard.textkey

import androidx.compose.runtime.staticCompositionLocalOf

/** How the text keyboard draws its keys; [insetActionKeys] draws space and enter a little lower than the row. */
class KeyboardLayoutOptions(val insetActionKeys: Boolean = false)

val LocalKeyboardLayoutOptions = staticCompositionLocalOf { KeyboardLayoutOptions() }
