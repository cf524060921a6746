/*
 * Groups one string with three Compose colors as a value-compared data class.
 */
package app.rennebex

import androidx.compose.ui.graphics.Color

data class Quad(
    val a: String,
    val b: Color,
    val c: Color,
    val d: Color,
)
