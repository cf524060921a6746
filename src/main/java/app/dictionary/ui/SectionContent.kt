/*
 * Draws one section entry whose layout is picked by variant. Variant 0, which the two-argument
 * constructor selects, builds a node inline holding an icon, a spacer and a nested column with the
 * title above the subtitle. Variants 1, 2 and 3 hand title and subtitle to StateUtils.SectionCard,
 * StateUtils.SectionItem and DetailViews.DetailRow. Any other value goes to
 * SummaryViews.SummaryRow. Only title, subtitle and variant are kept, and the flags argument is
 * not stored.
 */
package app.dictionary.ui

import X.X0_2
import X.r3_2
import app.compose.util.StateUtils
import app.details.DetailViews
import app.summary.SummaryViews
import app.theme.AppColors
import app.theme.AppTextStylesKt

class SectionContent(title: String?, flags: Int, variant: Int, subtitle: String?) : Function2<j0.k, Int, Unit> {
    val variant: Int = variant
    val title: String? = title
    val subtitle: String? = subtitle

    /**
     * Fixes flags and variant at 0, so instances built this way always take the inline layout.
     */
    constructor(title: String?, subtitle: String?) : this(title, 0, 0, subtitle)

    override fun invoke(composer: j0.k, intValue: Int) {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException if the composer passed in is not a j0.o_2.
                val composerImpl = composer as j0.o_2
                // The inline body runs only when composerImpl.P accepts bit 1 and intValue and 3
                // != 2 holds. intValue 2 masks to 2 and falls to composerImpl.S(), while 0 or 3
                // run the body.
                if (composerImpl.P(intValue and 1, intValue and 3 != 2)) {
                    val modifier = v0.p_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                        12f
                    )
                    // The outer node uses the I.t0_2 policy with 48, while the nested column uses
                    // I.x_2 with 0. Both go through the same start, setter and hash steps in the
                    // same order.
                    val columnPolicy2 = I.t0_2.a(
                        I.l.a,
                        v0.c_2.A,
                        composerImpl,
                        48
                    )
                    val compositeKeyHash2 = composerImpl.P
                    val localMap2 = composerImpl.m()
                    val contentModifier2 = v0.a_2.c(composerImpl, paddedModifier)
                    val factory2 = U0.j_2.b
                    // c0 is called here and again for the nested column. The two p(true) calls at
                    // the end pair with them in reverse order.
                    composerImpl.c0()
                    if (composerImpl.O) composerImpl.l(factory2)
                    else composerImpl.m0()
                    val policySetter = U0.j_2.g
                    j0.b_2.C(policySetter, composerImpl, columnPolicy2)
                    val localMapSetter = U0.j_2.f
                    j0.b_2.C(localMapSetter, composerImpl, localMap2)
                    val setter3 = U0.j_2.j
                    // The hash setter runs when composerImpl.O is true or the stored value no
                    // longer equals compositeKeyHash2.
                    if (composerImpl.O || composerImpl.M() != compositeKeyHash2) {
                        HintSetter.setCompositeKeyHash(
                            compositeKeyHash2,
                            composerImpl,
                            compositeKeyHash2,
                            setter3
                        )
                    }
                    val modifierSetter = U0.j_2.d
                    j0.b_2.C(modifierSetter, composerImpl, contentModifier2)
                    // The shared StateUtils.sectionIcon() is passed with the secondary text color
                    // and null as its second argument.
                    X0_2.b(
                        StateUtils.sectionIcon(), null, androidx.compose.foundation.layout.d_2.n(
                            modifier,
                            20f
                        ), AppColors.secondaryTextColor(), composerImpl, 3504, 0
                    )
                    I.d_2.d(composerImpl, androidx.compose.foundation.layout.d_2.r(modifier, 8f))
                    val columnPolicy3 = I.x_2.a(
                        I.l.c,
                        v0.c_2.C,
                        composerImpl,
                        0
                    )
                    val compositeKeyHash3 = composerImpl.P
                    val localMap3 = composerImpl.m()
                    val contentModifier3 = v0.a_2.c(composerImpl, modifier)
                    // The nested column reuses factory2 and the same setters as the outer node. It
                    // reads its own hash and local map first.
                    composerImpl.c0()
                    if (composerImpl.O) composerImpl.l(factory2)
                    else composerImpl.m0()
                    j0.b_2.C(policySetter, composerImpl, columnPolicy3)
                    j0.b_2.C(localMapSetter, composerImpl, localMap3)
                    if (composerImpl.O || composerImpl.M() != compositeKeyHash3) {
                        HintSetter.setCompositeKeyHash(
                            compositeKeyHash3,
                            composerImpl,
                            compositeKeyHash3,
                            setter3
                        )
                    }
                    j0.b_2.C(modifierSetter, composerImpl, contentModifier3)
                    // The title style starts from the body style with the primary text color, the
                    // value 13 through b0 and j1.t_2.z.
                    val titleStyle = text.Q_2.a(
                        AppTextStylesKt.getBodyStyle(),
                        AppColors.primaryTextColor(),
                        android.support.v4.media.session.a_2.b0(13),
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
                        16777208
                    )
                    // title may be null and is handed to r3_2.c unchanged; the same holds for
                    // subtitle below.
                    r3_2.c(
                        title,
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
                        titleStyle,
                        composerImpl,
                        0,
                        0,
                        65534
                    )
                    // The subtitle style uses the secondary color, 12 through b0 and no j1.t_2
                    // value. It adds a second b0 value of 16 where the title style passes 0L.
                    val subtitleStyle = text.Q_2.a(
                        AppTextStylesKt.getBodyStyle(),
                        AppColors.secondaryTextColor(),
                        android.support.v4.media.session.a_2.b0(
                            12
                        ),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0,
                        0,
                        android.support.v4.media.session.a_2.b0(16),
                        null,
                        null,
                        16646140
                    )
                    r3_2.c(
                        subtitle,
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
                        subtitleStyle,
                        composerImpl,
                        0,
                        0,
                        65534
                    )
                    // The first p(true) pairs with the nested column's c0, the second with the
                    // outer node's c0.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else composerImpl.S()
            }
            // Delegating variants drop the caller's intValue and pass j0.b_2.F(1) instead, so the
            // delegates never see the parent's flags.
            1 -> {
                val changedFlags = j0.b_2.F(1)
                StateUtils.SectionCard(title, subtitle, composer, changedFlags)
            }
            2 -> {
                val changedFlags = j0.b_2.F(1)
                StateUtils.SectionItem(title, subtitle, composer, changedFlags)
            }
            3 -> {
                val changedFlags = j0.b_2.F(1)
                DetailViews.DetailRow(title, subtitle, composer, changedFlags)
            }
            else -> {
                // Any variant outside 0 to 3, including negative values, ends up here.
                val changedFlags = j0.b_2.F(1)
                SummaryViews.SummaryRow(title, subtitle, composer, changedFlags)
            }
        }
    }
}
