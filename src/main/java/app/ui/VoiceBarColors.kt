package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR

/** The accent of the keyboard's voice bar (send button, upgrade call to action), the app's primary colour as the voice input draws it. */
@Composable
fun accentColor(): Color = PRIMARY_COLOR

/** Black or white, whichever reads on [background]. */
fun contentColorOn(background: Color): Color = if (background.luminance() > 0.5f) Color.Black else Color.White
