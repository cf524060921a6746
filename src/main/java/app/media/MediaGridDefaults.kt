package app.media

import androidx.compose.ui.unit.dp

/** Sizes of the media grid (app.richmedia's panel). */
object MediaGridDefaults {
    /** The smallest cell the grid lays out (RichMediaPanelKt's column count). */
    val cellSize = 72.dp
}
