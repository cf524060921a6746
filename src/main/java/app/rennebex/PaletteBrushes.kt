@file:JvmName("PaletteBrushes")

package app.rennebex

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Gradient factories for [AppColors]' Java static block (the Brush factories have mangled JVM names). */
fun linearGradientOf(vararg colors: Long): Brush = Brush.linearGradient(colors.map { Color(it.toULong()) })

fun horizontalGradientOf(vararg colors: Long): Brush = Brush.horizontalGradient(colors.map { Color(it.toULong()) })
