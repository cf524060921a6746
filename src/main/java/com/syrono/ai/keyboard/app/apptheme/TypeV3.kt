/*
 * Builds one Material 3 Typography value, Typography3, whose fifteen type-scale slots all draw on
 * a Manrope family made from three bundled font resources. The run block runs once, when the
 * top-level property is initialized. It creates the font family first, then a set of
 * letter-spacing constants, and then the Typography, which it returns. Each style sets only
 * family, weight, size and letter spacing, so line height and every other attribute stay
 * unspecified in these TextStyles.
 */
package com.syrono.ai.keyboard.app.apptheme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.syrono.ai.keyboard.R

// Typography 3

val Typography3: Typography =
    run {
        // The family maps three weights to font files, and the shown styles use only Normal,
        // Medium and SemiBold. A style that asks for an unlisted weight, such as Bold, is resolved
        // by Compose's font matching to the nearest listed file, and Compose may synthesize the
        // difference.
        val manrope =
            FontFamily(
                Font(R.font.manrope_regular, FontWeight.Normal),
                Font(R.font.manrope_medium, FontWeight.Medium),
                Font(R.font.manrope_semibold, FontWeight.SemiBold),
            )
        // Letter spacing is given in sp, so it is an absolute amount and does not scale with the
        // style's font size. The negative value tightens glyphs, and only displayLarge uses it.
        // The constants are named by role, but slots share them across roles. For example,
        // bodyMediumLetterSpacing (0.02sp) is used by displaySmall and titleLarge, while
        // bodyMedium itself uses bodySmallLetterSpacing (0.025sp). Editing one constant changes
        // every slot that refers to it, so trace its uses first.
        val displayLetterSpacing = (-0.05).sp
        // Zero spacing is used by displayMedium and headlineLarge.
        val headlineLetterSpacing = 0.sp
        // At 0.015sp, this value is used by headlineMedium, titleSmall and labelLarge.
        val titleLetterSpacing = 0.015.sp
        // At 0.014sp, this value is shared by headlineSmall and titleMedium, which both set 18sp
        // SemiBold and so end up as identical styles.
        val titleXSmallLetterSpacing = 0.014.sp
        val bodyLargeLetterSpacing = 0.016.sp
        val bodyMediumLetterSpacing = 0.02.sp
        val bodySmallLetterSpacing = 0.025.sp
        // At 0.05sp, this is the widest spacing. Only bodyLarge uses it; labelLarge uses
        // titleLetterSpacing instead.
        val labelLargeLetterSpacing = 0.05.sp
        val labelMediumLetterSpacing = 0.013.sp
        // Only the labelSmall slot takes this value among the Typography slots.
        val labelSmallLetterSpacing = 0.012.sp

        // By weight, display slots are Normal except displaySmall, which is SemiBold. Headline,
        // title and label slots are SemiBold, and body slots are Medium. Composables that read
        // MaterialTheme.typography receive these styles once Typography3 is passed to a
        // MaterialTheme.
        val typography =
            Typography(
                displayLarge =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.Normal,
                        fontSize = 64.sp,
                        letterSpacing = displayLetterSpacing,
                    ),
                displayMedium =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.Normal,
                        fontSize = 48.sp,
                        letterSpacing = headlineLetterSpacing,
                    ),
                displaySmall =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 32.sp,
                        letterSpacing = bodyMediumLetterSpacing,
                    ),
                headlineLarge =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 24.sp,
                        letterSpacing = headlineLetterSpacing,
                    ),
                headlineMedium =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 20.sp,
                        letterSpacing = titleLetterSpacing,
                    ),
                headlineSmall =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 18.sp,
                        letterSpacing = titleXSmallLetterSpacing,
                    ),
                titleLarge =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        letterSpacing = bodyMediumLetterSpacing,
                    ),
                titleMedium =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 18.sp,
                        letterSpacing = titleXSmallLetterSpacing,
                    ),
                titleSmall =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp,
                        letterSpacing = titleLetterSpacing,
                    ),
                bodyLarge =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.Medium,
                        fontSize = 16.sp,
                        letterSpacing = labelLargeLetterSpacing,
                    ),
                bodyMedium =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                        letterSpacing = bodySmallLetterSpacing,
                    ),
                bodySmall =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.Medium,
                        fontSize = 12.sp,
                        letterSpacing = bodySmallLetterSpacing,
                    ),
                labelLarge =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        letterSpacing = titleLetterSpacing,
                    ),
                labelMedium =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 13.sp,
                        letterSpacing = labelMediumLetterSpacing,
                    ),
                labelSmall =
                    TextStyle(
                        fontFamily = manrope,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 12.sp,
                        letterSpacing = labelSmallLetterSpacing,
                    ),
            )

        // Extra styles outside the Material type scale; built but not used
        TextStyle(
            fontFamily = manrope,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            letterSpacing = labelSmallLetterSpacing,
        )
        TextStyle(
            fontFamily = manrope,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            letterSpacing = labelSmallLetterSpacing,
        )
        TextStyle(
            fontFamily = manrope,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            letterSpacing = labelSmallLetterSpacing,
        )
        TextStyle(
            fontFamily = manrope,
            fontWeight = FontWeight.Normal,
            fontSize = 10.sp,
            letterSpacing = labelSmallLetterSpacing,
        )
        TextStyle(
            fontFamily = manrope,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Italic,
            fontSize = 10.sp,
            letterSpacing = bodyMediumLetterSpacing,
        )

        // A run block's value is its last expression, so this line must stay last for Typography3
        // to receive the built typography.
        typography
    }
