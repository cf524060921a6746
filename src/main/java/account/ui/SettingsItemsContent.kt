/*
 * Renders one item picked by variant, with eleven outcomes. Variant 0 is a delete-my-data label
 * inside its own layout call; 1 and 2 are the cancel and logout labels with adjusted styles; 3 is
 * a create-account label; 4 is a FlushOwner call. Variants 5 and 9 are the share and rate-us
 * icons, 6 and 8 are two body texts using the 0.6f colour, and 7 and the fallback are the about
 * and follow-us headings. All of it sits behind one gate on intValue; when the gate fails, only
 * S() is called. Variant 0 is the only branch that calls c0 and p.
 */
package account.ui

import app.backup.DrawableIds
import app.backup.StringResources
import app.dictionary.ui.AppUtils
import app.theme.AppColors
import app.theme.AppTextStylesKt

import g0.l2
import g0.n0_2
import g0.o2_2
import g0.q2_2

class SettingsItemsContent(
    @JvmField val variant: Int
) : Function3<Any?, j0.k, Int, Unit> {
    override fun invoke(scope: Any?, composer: j0.k, intValue: Int) {
        // This is the same gate as in LogoCardContent. shouldRun is false only when intValue has
        // 0x10 set and 0x01 clear, for example 16 or 18, while 0, 1 and 17 pass.
        val shouldRun = (intValue and 0x11) != 16
        val forceFlag = intValue and 1
        val composerImpl = composer as j0.o_2
        if (composerImpl.P(forceFlag, shouldRun)) {
            when (variant) {
                0 -> {
                    // The modifier combines d_2.e with 1.0f and a_2.o with 16f, and it goes to
                    // v0.a_2.c. The label itself gets a null modifier, so only this combined
                    // modifier carries those values.
                    val modifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f),
                        16f
                    )
                    // measurePolicy is built the same way as in the else branch of
                    // LogoCardContent, from v0.c_2.e and false.
                    val measurePolicy = I.r_2.d(v0.c_2.e, false)
                    val keyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materialized = v0.a_2.c(composerImpl, modifier)
                    val constructor = U0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, measurePolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, localMap)
                    val setKeyHash = U0.j_2.j
                    // keyHash is read before c0. updateCompositeKeyHash is called with it when O
                    // is true, or when M() returns a value other than that saved keyHash.
                    if (composerImpl.O || composerImpl.M() != keyHash) {
                        AppUtils.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, materialized)
                    val text = app.editor.compose.U_2.e(
                        StringResources.delete_my_data,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    val textStyle = (composerImpl.k(q2_2.a) as o2_2).n

                    l2.b(
                        text,
                        null,
                        AppColors.getContentColor(),
                        0L,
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
                        textStyle,
                        composerImpl,
                        384,
                        0,
                        65530
                    )
                    // This is the only p(true) in this function, and it matches the single c0
                    // call, both inside variant 0.
                    composerImpl.p(true)
                }

                1 -> {
                    val text = app.editor.compose.U_2.e(
                        StringResources.action__cancel,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    // The cancel and logout styles differ only in the fourth argument: j1.t_2.y
                    // here and j1.t_2.z for logout. Both start from the m field of the o2_2 read
                    // through k(q2_2.a).
                    val textStyle = text.Q_2.a(
                        (composerImpl.k(q2_2.a) as o2_2).m,
                        0L,
                        0L,
                        j1.t_2.y,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        16777211
                    )
                    // The a_2.q(v0.p_2.a, 0f, 4f, 1) modifier, the 0L colour and the flags match
                    // the logout branch exactly, so the two labels differ only in text and style.
                    // Change them together.
                    l2.b(
                        text,
                        androidx.compose.foundation.layout.a_2.q(v0.p_2.a, 0f, 4f, 1),
                        0L,
                        0L,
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
                        textStyle,
                        composerImpl,
                        48,
                        0,
                        65532
                    )
                }

                2 -> {
                    val text = app.editor.compose.U_2.e(
                        StringResources.logout,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    val textStyle = text.Q_2.a(
                        (composerImpl.k(q2_2.a) as o2_2).m,
                        0L,
                        0L,
                        j1.t_2.z,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        16777211
                    )
                    l2.b(
                        text,
                        androidx.compose.foundation.layout.a_2.q(v0.p_2.a, 0f, 4f, 1),
                        0L,
                        0L,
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
                        textStyle,
                        composerImpl,
                        48,
                        0,
                        65532
                    )
                }

                3 -> {
                    // Unlike every other label here, create-account passes a null style along with
                    // a null modifier, and its first flag after the composer is 0.
                    l2.b(
                        app.editor.compose.U_2.e(StringResources.create_account, arrayOf<Any>(), composerImpl),
                        null,
                        0L,
                        0L,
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
                        composerImpl,
                        0,
                        0,
                        131070
                    )
                }

                4 -> {
                    // FlushOwner receives only the composer and 0; no string, icon or modifier is
                    // chosen in this branch.
                    FlushOwner(composerImpl, 0)
                }

                5 -> {
                    // Both icon variants, 5 here and 9 below, pass a null description and 3504.
                    // Variant 5 uses AppColors.getContentColor() with 20f, while variant 9 uses
                    // C0.t_2.e with 24f plus a 4f value from a_2.s.
                    n0_2.a(
                        G7.d_2.J(DrawableIds.ic_share, 0, composerImpl),
                        null,
                        androidx.compose.foundation.layout.d_2.n(v0.p_2.a, 20f),
                        AppColors.getContentColor(),
                        composerImpl,
                        3504,
                        0
                    )
                }

                6 -> {
                    val modifier = androidx.compose.foundation.layout.a_2.q(v0.p_2.a, 0f, 8f, 1)
                    // Variants 6 and 8 share AppTextStylesKt.getBodyStyle(), the 0.6f factor on
                    // AppColors.getBlack() and 1572864 as the second flag. Only variant 6 adds the
                    // 8f value from a_2.q.
                    val textStyle = AppTextStylesKt.getBodyStyle()
                    val textColor = C0.t_2.c(0.6f, AppColors.getBlack())

                    l2.b(
                        app.editor.compose.U_2.e(StringResources.profile_create_account_subtitle, arrayOf<Any>(), composerImpl),
                        modifier,
                        textColor,
                        0L,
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
                        textStyle,
                        composerImpl,
                        432,
                        1572864,
                        65528
                    )
                }

                7 -> {
                    val verticalPadding = 12f
                    // The literal "about_section" is the only string in this file passed to a
                    // modifier. The 12f value fills both the second and the fourth place of a_2.s.
                    val modifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.a_2.s(
                            v0.p_2.a,
                            0f,
                            verticalPadding,
                            0f,
                            verticalPadding,
                            5
                        ),
                        "about_section"
                    )
                    val text = app.editor.compose.U_2.e(
                        StringResources.about_syrono,
                        arrayOf<Any>(),
                        composerImpl
                    )

                    // Variant 7 and the fallback both use AppTextStylesKt.getHeadingStyle() with
                    // AppColors.getBlack() passed directly, without the 0.6f factor the body texts
                    // use.
                    val textStyle = AppTextStylesKt.getHeadingStyle()

                    l2.b(
                        text,
                        modifier,
                        AppColors.getBlack(),
                        0L,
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
                        textStyle,
                        composerImpl,
                        432,
                        1572864,
                        65528
                    )
                }

                8 -> {
                    val text = app.editor.compose.U_2.e(StringResources.about_syrono_details_3, arrayOf<Any>(), composerImpl)

                    val textStyle = AppTextStylesKt.getBodyStyle()

                    // The details text passes a null modifier, so unlike variant 6 it gets no 8f
                    // value.
                    l2.b(
                        text,
                        null,
                        C0.t_2.c(0.6f, AppColors.getBlack()),
                        0L,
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
                        textStyle,
                        composerImpl,
                        384,
                        1572864,
                        65530
                    )
                }

                9 -> {
                    n0_2.a(
                        G7.d_2.J(DrawableIds.ic_rate_us, 0, composerImpl),
                        null,
                        androidx.compose.foundation.layout.a_2.s(
                            androidx.compose.foundation.layout.d_2.n(v0.p_2.a, 24f),
                            0f,
                            4f,
                            0f,
                            0f,
                            13
                        ),
                        C0.t_2.e,
                        composerImpl,
                        3504,
                        0
                    )
                }

                else -> {
                    // Any variant not matched above, including negatives and values from 10 up,
                    // lands here and shows the follow-us heading. A new item needs its own branch
                    // placed before this else.
                    val modifier = androidx.compose.foundation.layout.a_2.s(
                        v0.p_2.a,
                        0f,
                        12f,
                        0f,
                        0f,
                        13
                    )
                    val text = app.editor.compose.U_2.e(
                        StringResources.follow_us,
                        arrayOf<Any>(),
                        composerImpl
                    )

                    val textStyle = AppTextStylesKt.getHeadingStyle()

                    l2.b(
                        text,
                        modifier,
                        AppColors.getBlack(),
                        0L,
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
                        textStyle,
                        composerImpl,
                        432,
                        1572864,
                        65528
                    )
                }
            }
        } else {
            // This is reached only when P returns false; none of the variant branches runs in that
            // case.
            composerImpl.S()
        }
    }
}
