/*
 * Turns a send state into a saved string, or draws parts of the share, paywall and onboarding
 * screens, depending on the variant given at construction. The two arguments are used differently
 * per branch. Variant 0 reads only the second argument and returns a string key that
 * ShareStateMapper variant 0 parses back. Variants 1, 2, 3, 8, 9 and every other value pass the
 * first argument and j0.b_2.F(1) to a screen function. Variants 4 to 7 read the first argument as
 * j0.o_2 and the second as an Int of flag bits, and return Unit.
 */
package app.paywall

import app.theme.AppColors
import app.dictionary.ui.AppUtils
import kotlin.NoWhenBranchMatchedException

/**
 * The variant is fixed for the life of the object. Any value outside 0 to 9, including negatives,
 * falls to the SupportSection branch.
 */
class ShareLambda(val variant: Int) : (Any?, Any?) -> Any? {
    /**
     * The first argument is discarded, so ShareLambda(5, 2) behaves exactly like ShareLambda(2).
     */
    constructor(ignored: Int, variant: Int) : this(variant)

    /**
     * Variant 0 returns a String and ignores a. Every other variant returns Unit and ignores b,
     * unless it is one of 4 to 7, where b carries the flag bits.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        // ui is only read by variants 4, 6 and 7, where it is the first argument to their layout
        // calls.
        val ui = v0.p_2.a
        val unit = Unit
        return when (variant) {
            0 -> {
                // saves the send state as a string
                val s0 = b as ClipboardHistoryManager
                // CursorUpdater and KeyboardKeyStyle both save as "idle", so both come back as
                // CursorUpdater after a restore. A recipient "x" is saved as "sent:x". Any other
                // ClipboardHistoryManager value throws NoWhenBranchMatchedException.
                when {
                    (s0 == CursorUpdater || s0 == KeyboardKeyStyle) ->
                        "idle"
                    (s0 is EmailSentState) ->
                        "sent:" + s0.recipient
                    (s0 == EmojiSet) ->
                        "already_sent"
                    (s0 == MergeResult) ->
                        "failed"
                    else ->
                        throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                // The second argument is ignored here, and the same holds in variants 2, 3, 8, 9
                // and the default branch.
                SubscriptionPaywall.PaywallContent(a as j0.k, j0.b_2.F(1))
                unit
            }
            2 -> {
                OnboardingScreensKt.OnboardingStart(a as j0.k, j0.b_2.F(1))
                unit
            }
            3 -> {
                OnboardingScreensKt.OnboardingSteps(a as j0.k, j0.b_2.F(1))
                unit
            }
            4 -> {
                val intValue = b as Int
                val compIm = a as j0.o_2
                if (compIm.P(intValue and 1, (intValue and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.a_2.q(ui, 0.0f, 8f, 1)
                    val colPlace = I.x_2.a(I.l.c, v0.c_2.C, compIm, 6)
                    val density1 = compIm.P
                    val presetTakeSnapshot = compIm.m()
                    val combinedModifier = v0.a_2.c(compIm, modifier)
                    val node1 = U0.j_2.b
                    // Keep the c0 call, the O-dependent choice between l and m0, the four
                    // j0.b_2.C/hash updates and the closing p(true) in this order around the
                    // content. ShareScreenKt repeats the same sequence for its layouts.
                    compIm.c0()
                    if (compIm.O) {
                        compIm.l(node1)
                    } else {
                        compIm.m0()
                    }
                    U0.j_2.g.let {
                        j0.b_2.C(it, compIm, colPlace)
                    }
                    U0.j_2.f.let {
                        j0.b_2.C(it, compIm, presetTakeSnapshot)
                    }
                    U0.j_2.j.let {
                        // The hash update runs only when O is set or when the value from M differs
                        // from density1. Otherwise this step is skipped.
                        if (compIm.O || compIm.M() != density1) {
                            AppUtils.updateCompositeKeyHash(density1, compIm, density1, it)
                        }
                    }
                    U0.j_2.d.let {
                        j0.b_2.C(it, compIm, combinedModifier)
                    }
                    // Unlike variant 1, this call passes 0 rather than j0.b_2.F(1) as the second
                    // argument.
                    SubscriptionPaywall.PaywallContent(compIm, 0)
                    compIm.p(true)
                } else {
                    compIm.S()
                }
                unit
            }
            5 -> {
                val intValue = b as Int
                val compIm = a as j0.o_2
                if (compIm.P(intValue and 1, (intValue and 3) != 2)) {
                    // The icon and its content description string are both resolved through compIm
                    // before being passed on. The integers 0x0c00 and 4 are passed through
                    // unchanged.
                    val icon = G7.d_2.J(app.R.drawable.ic_arrow_back, 0, compIm)
                    val composable = app.editor.compose.U_2.e(app.R.string.cd_back, arrayOfNulls<Any>(0), compIm)
                    X.X0_2.a(
                        icon,
                        composable,
                        null,
                        PlanPalette.onBackground(),
                        compIm,
                        0x0c00,
                        4
                    )
                } else {
                    compIm.S()
                }
                unit
            }
            6 -> {
                val intValue = b as Int
                val compIm = a as j0.o_2
                if (compIm.P(intValue and 1, (intValue and 3) != 2)) {
                    // Variant 6 uses a vector from O7.v_2.H() with a string-resource description,
                    // so its label follows the app's translations, unlike the literal "Logout" in
                    // variant 7.
                    val vector = O7.v_2.H()
                    val composable = app.editor.compose.U_2.e(app.R.string.sign_in_help_button_content_description, arrayOfNulls<Any>(0), compIm)
                    val modifier = androidx.compose.foundation.layout.d_2.n(ui, 22f)
                    X.X0_2.b(
                        vector,
                        composable,
                        modifier,
                        PlanPalette.secondaryText(),
                        compIm,
                        0x0d80,
                        0
                    )
                } else {
                    compIm.S()
                }
                unit
            }
            7 -> {
                val intValue = b as Int
                val compIm = a as j0.o_2
                if (compIm.P(intValue and 1, (intValue and 3) != 2)) {
                    // the exit icon is built once and cached
                    val exitIcon: I0.f_2 = E7.i_2.a ?: run {
                        I0.e_2(
                            "AutoMirrored.Filled.ExitToApp",
                            24.0f,
                            24.0f,
                            24.0f,
                            24.0f,
                            0L,
                            0,
                            true,
                            96
                        ).let { builder ->
                            val fill = C0.T_2(C0.t_2.b)
                            // The path is two sub-paths, each closed by m(). The coordinates are
                            // kept exactly as listed.
                            val path = D7.B_2(1, false).apply {
                                u(10.09f, 15.59f)
                                s(11.5f, 17.0f)
                                t(5.0f, -5.0f)
                                t(-5.0f, -5.0f)
                                t(-1.41f, 1.41f)
                                s(12.67f, 11.0f)
                                q(3.0f)
                                y(2.0f)
                                r(9.67f)
                                t(-2.58f, 2.59f)
                                m()
                                u(19.0f, 3.0f)
                                q(5.0f)
                                o(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                                y(4.0f)
                                r(2.0f)
                                x(5.0f)
                                r(14.0f)
                                y(14.0f)
                                q(5.0f)
                                y(-4.0f)
                                q(3.0f)
                                y(4.0f)
                                o(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                                r(14.0f)
                                o(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                x(5.0f)
                                o(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                m()
                            }
                            // The path is added to the builder with the fill and 0x3800, and the
                            // result of builder.b() becomes the cached icon.
                            I0.e_2.a(builder, path.a, fill, 0x3800)
                            builder.b()
                        }.also {
                            E7.i_2.a = it
                        }
                    }
                    val tint = AppColors.surface()
                    // The content description here is the literal "Logout" rather than a string
                    // resource.
                    X.X0_2.b(
                        exitIcon,
                        "Logout",
                        androidx.compose.foundation.layout.d_2.n(ui, 20f),
                        tint,
                        compIm,
                        0x0db0,
                        0
                    )
                } else {
                    compIm.S()
                }
                unit
            }
            8 -> {
                PaywallScreenKt.PaywallScreen(a as j0.k, j0.b_2.F(1))
                unit
            }
            9 -> {
                OnboardingScreensKt.OnboardingFinish(a as j0.k, j0.b_2.F(1))
                unit
            }
            else -> {
                // Any variant above 9 or below 0 lands here.
                PaymentSupportUi.SupportSection(a as j0.k, j0.b_2.F(1))
                unit
            }
        }
    }
}
