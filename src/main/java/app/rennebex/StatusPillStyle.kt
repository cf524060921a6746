package app.rennebex

import androidx.compose.ui.graphics.Color

/** Look of the voice sheet's status pill (StatusLabel): its text, fill, text colour and dot colour. */
internal data class StatusPillStyle(
    val label: String,
    val background: Color,
    val textColor: Color,
    val dotColor: Color,
)
