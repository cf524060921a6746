package app.floatingbutton

import androidx.compose.ui.graphics.Color

/** One spark of the success badge: offset [x] / [y] in dp, start [delay] in ms, and [color]. */
data class CoverEntry(val x: Float, val y: Float, val delay: Int, val color: Color)
