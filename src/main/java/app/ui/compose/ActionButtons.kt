package app.ui.compose

import X.r3_2
import app.backup.StringResources
import app.theme.AppColors
import app.theme.AppTextStylesKt
import g0.l2
import g0.o2_2
import g0.q2_2

/**
 * kind picks which label is drawn: 1 and 4 show reset, 2 and 5 show cancel, 3 shows apply, any
 * other value shows sign-in, and 0 draws nothing.
 */
class ActionButtons(val kind: Int) : Wb.f_2 {
    override fun a(o: Any?, o1: Any?, o2: Any?): Any? {
        when (kind) {
            // Even when not skipped, this branch emits nothing.
            0 -> {
                val changed = o2 as Int
                // z is false only when bit 16 is set and bit 1 is clear. Only in that case may P
                // skip the body, and S then keeps the previous output.
                val z = (changed and 17) != 16
                val force = changed and 1
                val composer = o1 as j0.o_2
                if (!composer.P(force, z)) {
                    composer.S()
                }
                return Jb.B_2.a
            }
            1 -> {
                val changed = o2 as Int
                val z = (changed and 17) != 16
                val force = changed and 1
                val composer = o1 as j0.o_2
                if (composer.P(force, z)) {
                    val string = app.editor.compose.U_2.e(StringResources.reset, arrayOf<Any>(), composer)
                    // The style is built from the k field of the q2_2.a local, with b0(15) and
                    // j1.t_2.y.
                    val textStyle = text.Q_2.a((composer.k(q2_2.a) as o2_2).k, 0L, android.support.v4.media.session.a_2.b0(15),
                        j1.t_2.y, null, null, 0L, null, 0, 0, 0L, null, null, 16777209)
                    l2.b(string, null, AppColors.secondaryTextColor(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 384, 0,
                        65530)
                } else {
                    composer.S()
                }
                return Jb.B_2.a
            }
            2 -> {
                val changed = o2 as Int
                val z = (changed and 17) != 16
                val force = changed and 1
                val composer = o1 as j0.o_2
                if (composer.P(force, z)) {
                    val string = app.editor.compose.U_2.e(StringResources.cancel, arrayOf<Any>(), composer)
                    val textStyle = text.Q_2.a((composer.k(q2_2.a) as o2_2).k, 0L, android.support.v4.media.session.a_2.b0(15),
                        j1.t_2.y, null, null, 0L, null, 0, 0, 0L, null, null, 16777209)
                    l2.b(string, null, AppColors.secondaryTextColor(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 384, 0,
                        65530)
                } else {
                    composer.S()
                }
                return Jb.B_2.a
            }
            3 -> {
                val changed = o2 as Int
                val z = (changed and 17) != 16
                val force = changed and 1
                val composer = o1 as j0.o_2
                if (composer.P(force, z)) {
                    val string = app.editor.compose.U_2.e(StringResources.apply, arrayOf<Any>(), composer)
                    // This differs from the reset and cancel styles only by j1.t_2.z instead of
                    // j1.t_2.y, and it uses the accent color.
                    val textStyle = text.Q_2.a((composer.k(q2_2.a) as o2_2).k, 0L, android.support.v4.media.session.a_2.b0(15),
                        j1.t_2.z, null, null, 0L, null, 0, 0, 0L, null, null, 16777209)
                    l2.b(string, null, AppColors.accentColor(), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 384, 0,
                        65530)
                } else {
                    composer.S()
                }
                return Jb.B_2.a
            }
            4 -> {
                val changed = o2 as Int
                val z = (changed and 17) != 16
                val force = changed and 1
                val composer = o1 as j0.o_2
                if (composer.P(force, z)) {
                    // Kinds 4 and 5 pass a null style with mask 131066, unlike kinds 1 to 3, which
                    // build their own style.
                    l2.b(app.editor.compose.U_2.e(StringResources.reset, arrayOf<Any>(), composer), null, AppColors.resetTextColor(), 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
                } else {
                    composer.S()
                }
                return Jb.B_2.a
            }
            5 -> {
                val changed = o2 as Int
                val z = (changed and 17) != 16
                val force = changed and 1
                val composer = o1 as j0.o_2
                if (composer.P(force, z)) {
                    l2.b(app.editor.compose.U_2.e(StringResources.action__cancel, arrayOf<Any>(), composer), null, AppColors.secondaryTextColor(), 0L, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
                } else {
                    composer.S()
                }
                return Jb.B_2.a
            }
            else -> {
                val changed = o2 as Int
                val z = (changed and 17) != 16
                val force = changed and 1
                val composer = o1 as j0.o_2
                if (composer.P(force, z)) {
                    val color = AppColors.buttonTextColor()
                    // The sign-in label uses buttonTextStyle and buttonTextColor. Its only nonzero
                    // value in s is 4, on the first side argument.
                    r3_2.c(app.editor.compose.U_2.e(StringResources.sign_in, arrayOf<Any>(), composer),
                        androidx.compose.foundation.layout.a_2.s(v0.p_2.a, 4f, 0.0f, 0.0f, 0.0f, 14), color, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTextStylesKt.buttonTextStyle(), composer, 432,
                        1572864, 65528)
                } else {
                    composer.S()
                }
                return Jb.B_2.a
            }
        }
    }
}
