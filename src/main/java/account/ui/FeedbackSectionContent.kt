/*
 * Builds one feedback section in which three pieces switch on variant. Variant 0 takes the rating
 * path: the rate text, the ic_playstore icon and rateButtonContent(). Any other value takes the
 * feedback path: the what-went-wrong text, the ic_feedback_chat icon and feedbackButtonContent().
 * The icon button calls onIconClick directly, while the lower button calls a FeedbackButtonClick
 * built from onClick, context and appContext and reused across invokes. The c0 call near the top
 * is paired with the p(true) call at the end, and every child call sits between them. invoke reads
 * neither scope nor intValue.
 */
package account.ui

import android.content.Context

import app.backup.DrawableIds
import app.backup.StringResources
import app.dictionary.ui.AppUtils
import app.theme.AppColors
import app.ui.misc.MiscUtils

import g0.a2_2
import g0.l2
import g0.o2_2
import g0.q2_2

class FeedbackSectionContent(
    @JvmField val onIconClick: () -> Unit,
    @JvmField val onClick: () -> Unit,
    @JvmField val context: Context,
    @JvmField val appContext: Context,
    @JvmField val variant: Int
) : Function3<A.F_2, j0.k, Int, Unit> {
    override fun invoke(scope: A.F_2, composer: j0.k, intValue: Int) {
        val alignment = v0.c_2.D
        val modifier = v0.p_2.a
        val measurePolicy = I.x_2.a(I.l.c, alignment, composer, 48)
        // The cast assumes the composer passed in is a j0.o_2; any other j0.k implementation makes
        // invoke throw ClassCastException before anything is called.
        val composerImpl = composer as j0.o_2
        val keyHash = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = v0.a_2.c(composer, modifier)
        val constructor = U0.j_2.b
        composerImpl.c0()
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.m0()
        }
        j0.b_2.C(U0.j_2.g, composer, measurePolicy)
        j0.b_2.C(U0.j_2.f, composer, localMap)
        val setKeyHash = U0.j_2.j
        if (composerImpl.O || composerImpl.M() != keyHash) {
            AppUtils.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        j0.b_2.C(U0.j_2.d, composer, materialized)
        val s = app.editor.compose.U_2.e(
            if (variant == 0) {
                StringResources.that_s_awesome_could_you_rate_syrono_on_play_store_as_well_it_will_help_other_users_find_syrono_too
            } else {
                StringResources.could_you_tell_us_what_went_wrong_please_share_a_feedback_mail_with_us_and_we_ll_definitely_help
            },
            arrayOf<Any>(),
            composer
        )
        val textStyle = text.Q_2.a(
            (composerImpl.k(q2_2.a) as o2_2).l, 0L, 0L, null, null, null, 0L, null, 3, 0, 0L,
            null, null, 16744447
        )
        // textColor comes from C0.t_2.c with 0.6f and AppColors.getBlack(). The subtitle and
        // details texts in SettingsItemsContent use the same pairing, so changing it here alone
        // makes them differ.
        val textColor = C0.t_2.c(0.6f, AppColors.getBlack())
        val largePadding = 16f
        l2.b(
            s, androidx.compose.foundation.layout.a_2.o(modifier, largePadding), textColor, 0L, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, textStyle, composer, 432, 0, 65528
        )
        val smallPadding = 8f
        val iconButtonModifier = androidx.compose.foundation.layout.a_2.p(modifier, largePadding, smallPadding)

        // Change the description based on the variant
        val s1 = app.editor.compose.U_2.e(
            if (variant == 0) StringResources.rate_on_play_store else StringResources.share_feedback,
            arrayOf<Any>(),
            composer
        )
        MiscUtils.AnimatedScaleButton(
            if (variant == 0) DrawableIds.ic_playstore else DrawableIds.ic_feedback_chat,
            6,
            onIconClick,
            composer,
            s1,
            iconButtonModifier
        )
        val buttonColor = C0.t_2.m
        val buttonModifier = androidx.compose.foundation.layout.a_2.s(modifier, 0f, smallPadding, 0f, 0f, 13)

        // The click action is remembered until the callback or one of the contexts changes
        val clickAction = onClick
        // The checks are joined with or rather than ||. So g and both i calls all run on every
        // invoke, even after an earlier one has returned true.
        val actionChanged = composerImpl.g(clickAction)
        val currentContext = context
        val contextChanged = actionChanged or composerImpl.i(currentContext)
        val currentAppContext = appContext
        val invalid = contextChanged or composerImpl.i(currentAppContext)
        var remembered = composerImpl.M()
        // A new FeedbackButtonClick is built when any check reported a change, or when M()
        // returned the very object j0.j_2.a; otherwise the value M() returned is used as is. Its
        // last argument maps variant 0 to 1 and every other variant to 0, so variant 2 gives 0.
        if (invalid || remembered === j0.j_2.a) {
            remembered = FeedbackButtonClick(clickAction, currentContext, currentAppContext, if (variant == 0) 1 else 0)
            composerImpl.j0(remembered)
        }
        val onButtonClick = remembered as () -> Unit
        a2_2.b(
            onButtonClick,
            buttonModifier,
            false,
            null,
            buttonColor,
            0L,
            0f,
            0f,
            null,
            null,
            if (variant == 0) FeedbackButtonContents.rateButtonContent() else FeedbackButtonContents.feedbackButtonContent(),
            composer,
            24624,
            1004
        )
        composerImpl.p(true)
    }
}
