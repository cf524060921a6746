package app.systembars

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** Darkens a bar colour with a 30% black scrim, so light icons stay readable on it. */
val defaultLightContentTransform: (Color) -> Color = { original -> Color(0f, 0f, 0f, 0.3f).compositeOver(original) }
