/*
 * Draws one of nineteen Compose contents picked by index, and each one gets the same onAction
 * callback. The instance itself is the composable lambda that the runtime calls with a composer
 * and a changed mask. Most indices hand off to another screen's Content function, while indices 1
 * to 3, 7, 8, 12, 13 and 18 build their UI inline. Index 1 composes a fresh instance with index 2
 * as its inner content, so both share one callback. In indices 12, 13 and 18 each c0() call on the
 * composer is later matched by a p(true), in reverse order of opening.
 */
package app.signin

import X.r3_2
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.lifecycle.compose.DropUnlessLifecycleKt
import app.autocorrect.ui.AutocorrectSettingsKt
import app.components.AppButtons
import app.backup.DrawableIds
import app.core.StringResourcesIds
import app.editor.compose.StringResources
import app.events.ComposeRuntime
import app.guide.GuideComposables
import app.guide.GuideScreenKt
import app.keyboard.switcher.KeyboardSwitcherKt
import app.layout.LayoutNodeHelpers
import app.ui.helpers.UiHelpers
import app.paywall.FaqLambdas
import app.paywall.OnboardingScreensKt
import app.paywall.SubscriptionPaywall
import app.signin2.LoginScreen
import app.theme.AppColors
import app.theme.AppTextStyles
import app.theme2.FineTuneDialog
import app.theme2.SettingsComposables
import app.theme2.ThemeComposables
import app.theme2.ThemeEditorUi
import app.compose.util.ComposeHelpers
import app.ui.compose.CachedLambdas
import app.util.AppHelpers
import survey.SurveyScreensKt

/** Composable content and restart lambdas, selected by [index]. */
class BillingScreenContent(
    private val index: Int,
    private val onAction: () -> Unit
) : (j0.k, Int) -> Unit {

/**
 * Secondary constructor for call sites that pass the callback first. The middle Int is dropped and
 * only the last one becomes index, so (cb, 5, 2) builds index 2.
 */
constructor(onAction: () -> Unit, unusedIndex: Int, index: Int) : this(index, onAction)

/**
 * Dispatches on index on every call. Index is fixed at construction, so one instance always draws
 * the same branch, and values outside 0..18, negatives included, fall to the else branch.
 */
override fun invoke(composer: j0.k, changed: Int) {
        when (index) {
            0 -> {
                // Delegating branches pass the callback through unchanged and ignore the incoming
                // changed value, handing over j0.b_2.F(7) here and j0.b_2.F(1) elsewhere.
                SmartbarDialogs.ratingDialog(onAction, composer, j0.b_2.F(7))
            }
            1 -> {
                val composerImpl = composer as j0.o_2
                // Every inline branch uses this gate. The first argument keeps only bit 0 of
                // changed, and the second is false only when the low two bits equal 2. For
                // example, changed = 2 gives (0, false), changed = 3 gives (1, true) and changed =
                // 6 gives (0, true). When P returns false the branch only calls S().
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // The four a_2.r values follow the start, top, end, bottom order used for the
                    // case 12 button, so 16 and 4 pad the sides only. The content slot is a new
                    // instance with index 2 and the same onAction, so the inner content fires the
                    // same callback as this branch.
                    g0.a2_2.a(
                        d_2.n(a_2.r(v0.p_2.a, 16f, 0f, 4f, 0f), 40f),
                        R.h_2.a,
                        C0.t_2.e,
                        0L,
                        0.0f,
                        2,
                        null,
                        r0.d_2.e(-554464905, BillingScreenContent(2, onAction), composerImpl),
                        composerImpl,
                        12779910,
                        88
                    )
                } else {
                    composerImpl.S()
                }
            }
            2 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // dropUnlessResumed from lifecycle-compose returns a callback that runs
                    // onAction only while the lifecycle is at least RESUMED. This wrapped
                    // callback, not onAction itself, is what g0.w1_2.g receives, so taps that
                    // arrive in other lifecycle states are dropped.
                    val dropUnless = DropUnlessLifecycleKt.dropUnlessResumed(null, onAction, composerImpl, 0, 1)
                    val fillMaxWidth: FillElement = d_2.c
                    g0.w1_2.g(
                        dropUnless,
                        fillMaxWidth,
                        false,
                        null,
                        CachedLambdas.getBackIconLambda(),
                        composerImpl,
                        196656,
                        28
                    )
                } else {
                    composerImpl.S()
                }
            }
            3 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val painter = ComposeRuntime.painterResource(
                        DrawableIds.ic_add,
                        0,
                        composerImpl
                    )
                    // The tint comes from the X.P_2.a composition local through h(). The cast
                    // throws ClassCastException if that local holds anything other than X.N_2.
                    val color = (composerImpl.k(X.P_2.a) as X.N_2).h()
                    UiHelpers.packConstraints(
                        onAction,
                        null,
                        painter,
                        false,
                        null,
                        color,
                        composerImpl,
                        0,
                        26
                    )
                } else {
                    composerImpl.S()
                }
            }
            4 -> {
                // Cases 4 to 6, 9 to 11 and 14 to 17 all forward onAction and j0.b_2.F(1) to
                // another Content function, and only the target differs between them.
                AppHelpers.Content(onAction, composer, j0.b_2.F(1))
            }
            5 -> {
                FineTuneDialog.Content(onAction, composer, j0.b_2.F(1))
            }
            6 -> {
                ThemeEditorUi.Content(onAction, composer, j0.b_2.F(1))
            }
            7 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    // Cases 7, 8 and 18 make the same g0.w1_2.j call with the same flags, and
                    // differ only in the content lambda taken from ThemeComposables,
                    // SettingsComposables or GuideComposables.
                    val f = ThemeComposables.buttonContent()
                    g0.w1_2.j(
                        onAction,
                        null,
                        false,
                        null,
                        null,
                        null,
                        f,
                        composerImpl,
                        805306368,
                        510
                    )
                } else {
                    composerImpl.S()
                }
            }
            8 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val f = SettingsComposables.buttonContent()
                    g0.w1_2.j(
                        onAction,
                        null,
                        false,
                        null,
                        null,
                        null,
                        f,
                        composerImpl,
                        805306368,
                        510
                    )
                } else {
                    composerImpl.S()
                }
            }
            9 -> {
                AutocorrectSettingsKt.Content(onAction, composer, j0.b_2.F(1))
            }
            10 -> {
                ComposeHelpers.Content(onAction, composer, j0.b_2.F(1))
            }
            11 -> { KeyboardSwitcherKt.Content(onAction, composer, j0.b_2.F(1)) }
            12 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.p_2.a
                    // The column modifier is the shared base modifier v0.p_2.a with a_2.o(..., 0f)
                    // and then d_2.e(..., 1.0f) applied, and it is read again below for the row,
                    // icon, text and button.
                    val columnModifier = d_2.e(a_2.o(modifier, 0f), 1.0f)
                    val arrangement = I.l.e
                    // Column layout node
                    val columnMeasurePolicy = I.x_2.a(arrangement, v0.c_2.C, composerImpl, 6)
                    // The hash and locals are captured before c0(). The key-hash step further down
                    // calls updateCompositeKeyHash only when O is true or when M() no longer
                    // equals this captured value.
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = v0.a_2.c(composerImpl, columnModifier)
                    val nodeFactory = U0.j_2.b
                    composerImpl.c0()
                    // O selects between l(nodeFactory) and m0(). Both paths then apply the same
                    // setters afterwards, so measure policy, locals and modifier are set whichever
                    // way it goes.
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    // Setters are applied in the order measure policy, locals, key hash, modifier.
                    // These setter references are read once here and reused for the row below.
                    j0.b_2.C(setMeasurePolicy, composerImpl, columnMeasurePolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composerImpl, columnLocals)
                    val setKeyHash = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != columnKeyHash) {
                        LayoutNodeHelpers.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composerImpl, columnMaterialized)

                    // Row layout node with the warning icon and message
                    val horizontalPadding = 16f
                    // horizontalPadding is shared by the row and the button's start and end, so
                    // changing the 16 moves both edges together. The row also gets 12 on the other
                    // axis.
                    val rowModifier = d_2.e(a_2.p(modifier, horizontalPadding, 12f), 1.0f)
                    // The row reuses the column's arrangement I.l.e but takes v0.c_2.A as its
                    // alignment and 54 as its flag, where the column passes 6.
                    val rowMeasurePolicy = I.t0_2.a(arrangement, v0.c_2.A, composerImpl, 54)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = v0.a_2.c(composerImpl, rowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composerImpl, rowMeasurePolicy)
                    j0.b_2.C(setLocals, composerImpl, rowLocals)
                    if (composerImpl.O || composerImpl.M() != rowKeyHash) {
                        LayoutNodeHelpers.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    j0.b_2.C(setModifier, composerImpl, rowMaterialized)
                    val painter = ComposeRuntime.painterResource(
                        DrawableIds.ic_warning,
                        0,
                        composerImpl
                    )
                    val contentDescription = StringResources.getString(
                        StringResourcesIds.cd_warning,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    // The same highlight color tints the icon, colours the message and feeds the
                    // button colors, so all three change together.
                    val tint = AppColors.highlight()
                    X.X0_2.a(painter, contentDescription, d_2.n(modifier, 30f), tint, composerImpl, 3456, 0)
                    // Only the first padding value is non-zero, so the message is offset from the
                    // icon by 4 on one side.
                    val textModifier = a_2.s(modifier, 4f, 0.0f, 0.0f, 0.0f, 14)
                    val message = StringResources.getString(
                        StringResourcesIds.you_have_an_active_subscription_please_log_in_to_continue,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    val messageStyle = AppTextStyles.messageStyle()
                    r3_2.c(
                        message, textModifier, AppColors.highlight(), 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, messageStyle, composerImpl, 432, 1572864, 65528
                    )
                    // Pairs with the row's c0(). The button that follows sits after the row, and
                    // the last p(true) in this branch pairs with the column's c0().
                    composerImpl.p(true)

                    val verticalPadding = 8f
                    // The button gets 16 on each side and verticalPadding 8 above and below, with
                    // d_2.g(..., 32f) applied after that padding.
                    val buttonModifier = d_2.g(
                        a_2.r(modifier, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding),
                        32f
                    )
                    // Inner padding for the button content is 6, 2, 6, 2, so its text sits close
                    // to the edges compared with the outer 16 and 8.
                    val contentPadding = I.p0_2(6f, 2f, 6f, 2f)
                    val shape = R.h_2.a(16)
                    val colors = X.F_2.a(AppColors.highlight(), 0L, composerImpl, 6, 14)
                    val content = FaqLambdas.loginButtonContent()
                    AppButtons.primaryButton(
                        onAction, buttonModifier, false, null, shape, null, colors, contentPadding, content,
                        composerImpl, 905969712, 92
                    )
                    // Matches the column's c0(). It is the second p(true) in this branch, one for
                    // each node opened.
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
            }
            13 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.p_2.a
                    val spacing = 12f
                    // spacing also sets the spacer height and the button shape below, so editing
                    // the 12 changes the vertical padding, the gap above the button and the corner
                    // size together. Horizontal padding is 14.
                    val columnModifier = d_2.e(a_2.p(modifier, 14f, spacing), 1.0f)
                    // Column layout node
                    val columnMeasurePolicy = I.x_2.a(I.l.e, v0.c_2.C, composerImpl, 6)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = v0.a_2.c(composerImpl, columnModifier)
                    val nodeFactory = U0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    j0.b_2.C(setMeasurePolicy, composerImpl, columnMeasurePolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composerImpl, columnLocals)
                    val setKeyHash = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != columnKeyHash) {
                        LayoutNodeHelpers.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composerImpl, columnMaterialized)

                    // Row layout node with the warning icon and title
                    val rowModifier = d_2.e(modifier, 1.0f)
                    val verticalAlignment = v0.c_2.A
                    // Unlike case 12, the row uses arrangement I.l.a with flag 48. It reuses the
                    // setters and node factory captured for the column.
                    val rowMeasurePolicy = I.t0_2.a(I.l.a, verticalAlignment, composerImpl, 48)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowMaterialized = v0.a_2.c(composerImpl, rowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composerImpl, rowMeasurePolicy)
                    j0.b_2.C(setLocals, composerImpl, rowLocals)
                    if (composerImpl.O || composerImpl.M() != rowKeyHash) {
                        LayoutNodeHelpers.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    j0.b_2.C(setModifier, composerImpl, rowMaterialized)
                    val painter = ComposeRuntime.painterResource(
                        DrawableIds.ic_warning,
                        0,
                        composerImpl
                    )
                    val contentDescription = StringResources.getString(
                        StringResourcesIds.cd_warning,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    // The same Long color literal is used for the icon tint, the title color and
                    // the button color, so change all three together to keep them matching.
                    val tint = C0.L_2.d(4292030255L)
                    // The icon is 20 here and 30 in case 12. The title is offset by 8 from it
                    // through the first padding value below.
                    X.X0_2.a(painter, contentDescription, d_2.n(modifier, 20f), tint, composerImpl, 3456, 0)
                    val titleModifier = a_2.s(modifier, 8f, 0.0f, 0.0f, 0.0f, 14)
                    val title = StringResources.getString(
                        StringResourcesIds.google_play_billing_unavailable,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    val titleStyle = AppTextStyles.headingStyle()
                    r3_2.c(
                        title, titleModifier, C0.L_2.d(4292030255L), 0L, null, j1.t_2.A, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, titleStyle, composerImpl, 197040, 1572864, 65496
                    )
                    // Closes the title row opened by the second c0(). The spacer, message and
                    // button that follow are emitted after the row.
                    composerImpl.p(true)

                    // A 6 spacer separates the title row from the message, and a spacing-sized
                    // spacer comes later before the button.
                    I.d_2.d(composerImpl, d_2.g(modifier, 6f))
                    val message = StringResources.getString(
                        StringResourcesIds.billing_unavailable_alternative_payment_message,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    val messageStyle = AppTextStyles.bodyStyle()
                    // The message has no modifier of its own and uses the secondary text color
                    // instead of the title color.
                    r3_2.c(
                        message, null, AppColors.secondaryText(), 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, messageStyle, composerImpl, 384, 1572864, 65530
                    )
                    I.d_2.d(composerImpl, d_2.g(modifier, spacing))
                    // The button fills the width through d_2.e(..., 1.0f) and then takes
                    // d_2.g(..., 40f). Its corner shape is built from spacing.
                    val buttonModifier = d_2.g(d_2.e(modifier, 1.0f), 40f)
                    val shape = R.h_2.c(spacing)
                    val elevation = X.F_2.b(0f, 0f, 0.0f, 0.0f, 0.0f, composerImpl, 54, 28)
                    val colors = X.F_2.a(C0.L_2.d(4292030255L), 0L, composerImpl, 6, 14)
                    val content = FaqLambdas.billingButtonContent()
                    // Unlike case 12, this call passes an elevation built with all-zero values and
                    // leaves contentPadding null.
                    AppButtons.primaryButton(
                        onAction, buttonModifier, false, elevation, shape, null, colors, null, content,
                        composerImpl, 805306416, 332
                    )
                    // Second p(true) of this branch, matching the column's c0(). There is one for
                    // each node opened.
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
            }
            14 -> {

                SubscriptionPaywall.Content(onAction, composer, j0.b_2.F(1))

            }
            15 -> { OnboardingScreensKt.Content(onAction, composer, j0.b_2.F(1)) }
            16 -> { LoginScreen.Content(onAction, composer, j0.b_2.F(1)) }
            17 -> { SurveyScreensKt.Content(onAction, composer, j0.b_2.F(1)) }
            18 -> {
                val composerImpl = composer as j0.o_2
                if (composerImpl.P(changed and 1, (changed and 3) != 2)) {
                    val modifier = v0.p_2.a
                    // Padding is 24 and 20, in the horizontal-then-vertical order of a_2.p seen in
                    // case 12's row. The column takes arrangement I.l.c and alignment v0.c_2.D.
                    val columnModifier = a_2.p(modifier, 24f, 20f)
                    val horizontalAlignment = v0.c_2.D
                    // Column layout node
                    val columnMeasurePolicy = I.x_2.a(I.l.c, horizontalAlignment, composerImpl, 48)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = v0.a_2.c(composerImpl, columnModifier)
                    val nodeFactory = U0.j_2.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    // The same U0.j_2 setters are applied inline, in the same order as in cases 12
                    // and 13.
                    j0.b_2.C(U0.j_2.g, composerImpl, columnMeasurePolicy)
                    j0.b_2.C(U0.j_2.f, composerImpl, columnLocals)
                    val setKeyHash = U0.j_2.j
                    if (composerImpl.O || composerImpl.M() != columnKeyHash) {
                        LayoutNodeHelpers.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, columnMaterialized)
                    val text = StringResources.getString(
                        StringResourcesIds.video_could_not_be_loaded,
                        arrayOf<Any>(),
                        composerImpl
                    )
                    // The text style is field k of the g0.q2_2.a composition local. The cast
                    // throws if that local is not a g0.o2_2.
                    val textStyle = (composerImpl.k(g0.q2_2.a) as g0.o2_2).k
                    // Text color C0.t_2.e is also passed in case 1. q1.k(3) is passed in the ninth
                    // slot, and all other slots take their defaults.
                    g0.l2.b(
                        text, null, C0.t_2.e, 0L, null, null, 0L, null, q1.k(3), 0L, 0, false, 0, 0, textStyle,
                        composerImpl, 384, 0, 65018
                    )

                    // An 8 spacer separates the message from the button.
                    I.d_2.d(composerImpl, d_2.g(modifier, 8f))

                    val f = GuideComposables.buttonContent()
                    g0.w1_2.j(
                        onAction,
                        null,
                        false,
                        null,
                        null,
                        null,
                        f,
                        composerImpl,
                        805306368,
                        510
                    )
                    // Only one node is opened in this branch, so a single p(true) matches its
                    // c0().
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
            }
            else -> {

                // Any index not listed above, including negatives and values above 18, shows the
                // guide screen content rather than failing.
                GuideScreenKt.Content(onAction, composer, j0.b_2.F(1))
            }

        }
    }
}
