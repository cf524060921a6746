/*
 * Draws the inside of a button row according to variant, switching between an idle look and an
 * in-progress look on showProgress. Variant 0 shows a progress call or the sign-in icon, then a
 * spacer and text that becomes the signing_in string while in progress. Variant 1 shows either a
 * progress call with label, falling back to backing_up when label is null, or a sync icon with the
 * fixed back_up_now string. Every other variant shows either a nested row with a progress call and
 * the clever_reply_sending string, or just label. The sync icon is built once into j4.i_2.b and
 * reused afterwards.
 */
package app.dictionary.ui

import I.w0_2
import X.V1_2
import X.X0_2
import X.r3_2
import com.syrono.ai.keyboard.R
import app.icons.AppIcons
import app.theme.AppColors
import app.theme.AppTextStylesKt
import g0.l2
import g0.o2_2
import g0.q2_2
import g0.u1_2
import j0.W0

/**
 * Holds only its three constructor values. label may be null and is passed on as-is except where a
 * branch swaps in a string resource.
 */
class SyncButtonContent(val showProgress: Boolean,
    val label: String?, val variant: Int) : Function3<w0_2, j0.k, Int, Unit> {

    override fun invoke(rowScope: w0_2, composer: j0.k, intValue: Int) {
        // text starts as label and may be replaced by a resource string inside a branch before it
        // is passed to r3_2.c.
        var text = label

        val modifier = v0.p_2.a

        when (variant) {
            0 -> {
                // Each branch runs its body only when composerImpl.P accepts bit 1 and intValue
                // and 0x11 != 16 holds. intValue 16 gives false with bit 0, while 17 masks to 17
                // and passes bit 1.
                val changed = intValue and 0x11 != 16
                val forceFlag = 1 and intValue
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(forceFlag, changed)) {
                    if (showProgress) {
                        composerImpl.Y(1474176101)
                        // In progress, V1_2.a is called in place of the X0_2.b icon call in the
                        // else branch. Both paths continue to the same spacer and text.
                        V1_2.a(
                            androidx.compose.foundation.layout.d_2.n(modifier, 16f),
                            AppColors.lightColor(),
                            2f,
                            0L,
                            0,
                            composerImpl,
                            438,
                            24
                        )
                    } else {
                        composerImpl.Y(1474468307)
                        X0_2.b(
                            AppIcons.signInIcon(),
                            null,
                            androidx.compose.foundation.layout.d_2.n(modifier, 20f),
                            AppColors.lightColor(),
                            composerImpl,
                            3504,
                            0
                        )
                    }
                    // HintSetter.addSpacer receives 8f after either leading graphic and before the
                    // text.
                    HintSetter.addSpacer(
                        modifier,
                        8f,
                        composerImpl,
                        false
                    )

                    // Mientras se inicia sesión se reemplaza el texto del botón
                    if (showProgress) {
                        composerImpl.Y(1433049642)
                        text = app.editor.compose.U_2.e(
                            R.string.signing_in,
                            arrayOf<Any>(),
                            composerImpl
                        )
                    } else {
                        composerImpl.Y(1433051208)
                    }
                    composerImpl.p(false)
                    // The light color and j1.t_2.z are applied on top of
                    // AppTextStylesKt.buttonStyle(). Variant 1 repeats the same construction in
                    // both of its branches.
                    val buttonStyle = AppTextStylesKt.buttonStyle()
                    val z1 = j1.t_2.z
                    // Here text is either label or, in progress, the signing_in string; a null
                    // label reaches r3_2.c only on the idle path.
                    r3_2.c(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,

                        text.Q_2.a(
                            buttonStyle,
                            AppColors.lightColor(),
                            0L,
                            z1,
                            null,
                            null,
                            0L,
                            null,
                            0,
                            0,
                            0L,
                            null,
                            null,
                            16777210
                        ),
                        composerImpl,
                        0,
                        0,
                        65534
                    )
                } else {
                    composerImpl.S()
                }
            }
            1 -> {
                val changed = intValue and 0x11 != 16
                val forceFlag = intValue and 1
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(forceFlag, changed)) {
                    // In progress, a non-null label is kept and backing_up is used only when label
                    // is null. Variant 0, by contrast, replaces label whenever showProgress is
                    // true.
                    if (showProgress) {
                        composerImpl.Y(1977258410)
                        V1_2.a(
                            androidx.compose.foundation.layout.d_2.n(modifier, 16f),
                            AppColors.lightColor(),
                            2f,
                            0L,
                            0,
                            composerImpl,
                            438,
                            24
                        )
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.r(modifier, 8f))
                        if (text == null) {
                            composerImpl.Y(-1321679224)
                            text = app.editor.compose.U_2.e(R.string.backing_up, arrayOf<Any>(), composerImpl)
                        } else {
                            composerImpl.Y(-1321679906)
                        }
                        // This p(false) pairs with the Y call inside the null test. The one after
                        // the text pairs with the Y call that opened the progress branch.
                        composerImpl.p(false)
                        val buttonStyle = AppTextStylesKt.buttonStyle()
                        val z1 = j1.t_2.z
                        // The text passed here is never null, since the null case was replaced
                        // just above.
                        r3_2.c(
                            text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            text.Q_2.a(
                                buttonStyle, AppColors.lightColor(), 0L, z1, null, null, 0L, null, 0, 0, 0L, null,
                                null, 16777210
                            ),
                            composerImpl, 0, 0, 65534
                        )
                        composerImpl.p(false)
                    } else {
                        // When idle, label is ignored and the back_up_now string is shown beside
                        // the sync icon.
                        composerImpl.Y(1977927824)
                        // Icono Filled.Sync, construido una sola vez y guardado en caché
                        var syncIcon = j4.i_2.b
                        // The builder runs only while j4.i_2.b is null. Since the cached value
                        // lives in that field and not in this instance, all instances share one
                        // icon.
                        if (syncIcon == null) {
                            val iconBuilder = I0.e_2("Filled.Sync", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val defaultFillType = I0.H_2.a
                            val fill = C0.T_2(C0.t_2.b)
                            // The path data is fixed. pathBuilder.a and the fill are handed to
                            // I0.e_2.a, and the result of iconBuilder.b() is what gets cached.
                            val pathBuilder = D7.B_2(1, false)
                            pathBuilder.u(12.0f, 4.0f)
                            pathBuilder.s(12.0f, 1.0f)
                            pathBuilder.s(8.0f, 5.0f)
                            pathBuilder.t(4.0f, 4.0f)
                            pathBuilder.s(12.0f, 6.0f)
                            pathBuilder.o(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f)
                            pathBuilder.o(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f)
                            pathBuilder.t(1.46f, 1.46f)
                            pathBuilder.n(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f)
                            pathBuilder.o(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f)
                            pathBuilder.m()
                            pathBuilder.u(12.0f, 18.0f)
                            pathBuilder.o(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                            pathBuilder.o(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f)
                            pathBuilder.s(5.24f, 7.74f)
                            pathBuilder.n(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f)
                            pathBuilder.o(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
                            pathBuilder.y(3.0f)
                            pathBuilder.t(4.0f, -4.0f)
                            pathBuilder.t(-4.0f, -4.0f)
                            pathBuilder.y(3.0f)
                            pathBuilder.m()
                            I0.e_2.a(iconBuilder, pathBuilder.a, fill, 14336)
                            syncIcon = iconBuilder.b()
                            j4.i_2.b = syncIcon
                        }
                        // Whether cached or freshly built, the icon goes to X0_2.b with the light
                        // color, like the sign-in icon in variant 0.
                        X0_2.b(
                            syncIcon,
                            null,
                            androidx.compose.foundation.layout.d_2.n(modifier, 20f),
                            AppColors.lightColor(),
                            composerImpl,
                            3504,
                            0
                        )
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.r(modifier, 8f))
                        // The label read from the back_up_now resource is passed with the same
                        // button style as the other branches.
                        val backUpText = app.editor.compose.U_2.e(R.string.back_up_now, arrayOf<Any>(), composerImpl)
                        val buttonStyle = AppTextStylesKt.buttonStyle()
                        val z1 = j1.t_2.z
                        r3_2.c(
                            backUpText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            text.Q_2.a(
                                buttonStyle, AppColors.lightColor(), 0L, z1, null, null, 0L, null, 0, 0, 0L, null,
                                null, 16777210
                            ),
                            composerImpl, 0, 0, 65534
                        )
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.S()
                }
            }
            else -> {
                val changed = intValue and 0x11 != 16
                val forceFlag = intValue and 1
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(forceFlag, changed)) {
                    // The in-progress look starts its own nested row with the I.t0_2 policy and
                    // 54. Its start, setters and hash step follow the same order as the other
                    // nodes in this package.
                    if (showProgress) {
                        composerImpl.Y(-923946112)
                        // The progress row and the idle text both get the padding call with 0f, 4f
                        // and 1, so switching looks keeps the same offset.
                        val paddedModifier = androidx.compose.foundation.layout.a_2.q(modifier, 0f, 4f, 1)
                        val rowPolicy = I.t0_2.a(I.l.e, v0.c_2.A, composerImpl, 54)
                        val compositeKeyHash = composerImpl.P
                        val localMap = composerImpl.m()
                        val contentModifier = v0.a_2.c(composerImpl, paddedModifier)
                        val factory = U0.j_2.b
                        composerImpl.c0()
                        if (composerImpl.O) composerImpl.l(factory)
                        else composerImpl.m0()
                        j0.b_2.C(U0.j_2.g, composerImpl, rowPolicy)
                        j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                        val hashSetter = U0.j_2.j
                        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
                            HintSetter.setCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, hashSetter)
                        }
                        j0.b_2.C(U0.j_2.d, composerImpl, contentModifier)
                        val indicatorModifier = androidx.compose.foundation.layout.d_2.n(modifier, 18f)
                        // The progress call and the text both take field b of the g0.M_2 value
                        // read through colorsLocal, so they share one color.
                        val colorsLocal: W0 = g0.P_2.a
                        u1_2.b(
                            indicatorModifier,
                            (composerImpl.k(colorsLocal) as g0.M_2).b,
                            2f,
                            0L,
                            0,
                            composerImpl,
                            390,
                            24
                        )
                        I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.r(modifier, 8f))
                        // The string resource replaces label entirely here, so label is not shown
                        // while this variant is in progress.
                        l2.b(
                            app.editor.compose.U_2.e(R.string.clever_reply_sending, arrayOf<Any>(), composerImpl), null,
                            (composerImpl.k(colorsLocal) as g0.M_2).b, 0L, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, (composerImpl.k(q2_2.a) as o2_2).m, composerImpl, 0, 0, 65530
                        )
                        // The p(true) pairs with the row's c0, and the p(false) pairs with the Y
                        // call that opened this branch.
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else {
                        composerImpl.Y(-923195137)
                        // When idle, label goes to l2.b with the o2_2 style and padding but no
                        // leading graphic, and it may be null.
                        val typographyStyle = (composerImpl.k(q2_2.a) as o2_2).m
                        val paddedModifier = androidx.compose.foundation.layout.a_2.q(modifier, 0f, 4f, 1)
                        l2.b(
                            label, paddedModifier, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            typographyStyle, composerImpl, 48, 0, 65532
                        )
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.S()
                }
            }
        }
    }
}
