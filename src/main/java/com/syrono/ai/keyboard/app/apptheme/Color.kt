/*
 * App-wide colour constants in ARGB hex and the gradient brushes built from them, used by the
 * theme and screens. Several entries alias or derive from others, so changing IRIS100 also changes
 * the primary, secondary and settings-card colours.
 */
package com.syrono.ai.keyboard.app.apptheme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val Blue300 = Color(0xFF90CAF9)
val Blue500 = Color(0xFF2196F3)
val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)
val FUSCHIA100 = Color(0xFFD02EFB)
val IRIS100 = Color(0xFF5D5FEF)
/**
 * Same RGB as IRIS100 with alpha 0x4D, about 30% opacity.
 */
val IRIS100_LIGHT = Color(0x4D5D5FEF)
val SYRONO_GRADIANT_1 = Color(0xFFD02EFB)
val SYRONO_GRADIANT_2 = Color(0xFF4D4AD7)
val PRIMARY_COLOR = IRIS100
/**
 * Aliases PRIMARY_COLOR, so the theme secondaries and settingsCardBgColor all follow IRIS100.
 */
val SECONDARY_COLOR = PRIMARY_COLOR
val PRIMARY_VARIANT = Color(0xFFA3A3F6)
val PRIMARY_LIGHT = Color(0xFFE1E0FF)
val ORANGE500 = Color(0xFFFF9800)
val PURPLE_600 = Color(0xFF9333EA)
val PURPLE_700 = Color(0xFF7C3AED)
val INDIGO_500 = Color(0xFF6366F1)

/**
 * Spreads the three colours evenly across the drawn width, from left to right.
 */
val ButtonGradiant = Brush.horizontalGradient(
    listOf(
        PURPLE_600,
        PURPLE_700,
        INDIGO_500,
    ),
)

val OrangeGradiant = Brush.horizontalGradient(
    listOf(
        ORANGE500,
        Color(0xFFD0790F),
        Color(0xFFF57C00),
    ),
)

/**
 * IRIS100 at 10% opacity, via the SECONDARY_COLOR alias.
 */
val settingsCardBgColor = SECONDARY_COLOR.copy(alpha = 0.1f)

/**
 * Black at alpha 0x1a, about 10% opacity, so the border tints whatever lies beneath it.
 */
val grey_border = Color(0x1a000000)

val grey3 = Color(0xff828282)
val grey6 = Color(0xfff2f2f2)
val grey50 = Color(0xfff5f5f5)
val grey100 = Color(0xffdae2e6)
val grey200 = Color(0xffcbd7dc)
val grey300 = Color(0xffe0e0e0)
val grey400 = Color(0xffbdbdbd)
val grey500 = Color(0xff9e9e9e)
val grey600 = Color(0xff757575)
val grey700 = Color(0xff616161)
val grey800 = Color(0xff424242)
val grey900 = Color(0xff212121)

val green_lite = Color(0xFFE6F4E9)
val green500 = Color(0xFF4CAF50)
val green_700 = Color(0xff41c300)
val red_700 = Color(0xFFD32F2F)

/**
 * Diagonal gradient from the top-left corner (0, 0) to the far corner (infinity, infinity).
 */
val PremiumGradiant = Brush.linearGradient(
    listOf(
        Color(0xFF8B5CF6),
        PURPLE_700,
        Color(0xFF6D28D9),
    ),
    start = Offset.Zero,
    end = Offset.Infinite,
)
