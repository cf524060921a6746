/*
 * Wraps content in a theme whose Material colours, font family and shapes come from app constants.
 * The light or dark palette picked from ThemeMode goes to ThemeContentLambda with the content.
 * When t() yields a scope, it is given a ThemeContentLambda that carries the original arguments.
 */
package app.theme

import C0.L_2
import C0.t_2
import X.N_2
import X.P_2
import app.navigation.ThemeMode
import g0.M_2
import g0.o2_2
import g0.p0_2
import j0.k
import j0.o0_2
import j0.o_2
import r0.c_2

fun ApplyTheme(theme: ThemeMode, content: c_2, composer: k, changed: Int) {
    val composerImpl = composer as o_2
    composerImpl.a0(-549244579)
    // ORs 4 into changed when e(theme.ordinal) is true and 2 otherwise. The run test then matches
    // the bits of 0x13 against 18.
    val dirty = (if (composerImpl.e(theme.ordinal)) 4 else 2) or changed
    if (composerImpl.P(dirty and 1, (dirty and 0x13) != 18)) {
        val colorPalette =
            when (theme) {
                ThemeMode.LIGHT -> LightColorPalette
                ThemeMode.DARK -> DarkColorPalette
            }
        val primary = primaryColor
        val fillColor = t_2.e
        val tertiary = tertiaryColor
        val white = L_2.d(4294967295L)
        val contentColor = t_2.b
        val lightGray = L_2.d(4293388263L)
        // Material colors built from the app palette
        val materialColors: M_2 =
            g0.P_2.e(
                primary, fillColor, primaryColor, fillColor, tertiary, fillColor, secondaryColor, fillColor,
                white, contentColor, lightGray, contentColor, -123376,
            )
        val shapes: o2_2 = CornerShape.shape
        p0_2.a(
            materialColors,
            ManropeTypography.manropeFontFamily,
            shapes,
            r0.d_2.e(-1483417335, ThemeContentLambda(0, colorPalette, content), composerImpl),
            composerImpl,
            3504,
        )
    } else {
        composerImpl.S()
    }
    val scope: o0_2? = composerImpl.t()
    if (scope != null) {
        // The lambda keeps the caller's original changed value rather than dirty, together with
        // theme and content.
        scope.d = ThemeContentLambda(theme, changed, 1, content)
    }
}

/**
 * Both palettes pass the same primary and secondary colours and differ only in the two L_2.d
 * values and in the use of P_2.c instead of P_2.d.
 */
private val DarkColorPalette: N_2 =
    P_2.c(
        primaryColor,
        primaryColor,
        secondaryColor,
        secondaryColor,
        L_2.d(4280229663L),
        L_2.d(4280361249L),
        0L,
        0L,
        0L,
        4032,
    )

private val LightColorPalette: N_2 =
    P_2.d(
        primaryColor,
        primaryColor,
        secondaryColor,
        secondaryColor,
        L_2.d(4294967295L),
        L_2.d(4293388263L),
        0L,
        0L,
        0L,
        4032,
    )

/**
 * Applies 0.12f to the palette's e() colour through t_2.c.
 */
val N_2.overlayColor: Long
    get() = t_2.c(0.12f, e())
