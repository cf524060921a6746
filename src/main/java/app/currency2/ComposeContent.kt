/*
 * Implements composable bodies as a two-argument function: invoke takes a Composer and an Int of
 * change flags, picks one of thirteen bodies by kind, and reads the one shared state to decide
 * what to draw. Most bodies follow the same order. First comes a skip check through P. Then a
 * click callback is built only when g(state) reports true or M() yields Composer.Empty, and is
 * otherwise taken from M(). Last comes the drawing call. The state value is cast per kind to
 * String, Boolean or PromptEntity, so kind and state content must agree; every path returns Unit.
 */
package app.currency2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.actions.StateAction
import app.backup.DrawableIds
import app.compose.NodeHelpers
import app.compose.util.AppHelpers
import app.editor.compose.StringResources
import app.events.ComposeRuntime
import app.icons.IconContent
import app.keyboard.banner.StateUpdateAction
import app.prompt.resolveHint
import app.theme.AppColors
import app.theme.AppTextStylesKt
import app.theme2.ResetStateAction
import app.theme2.SettingsButtonComposables
import app.theme2.SettingsComposables
import app.theme2.StateToggler
import app.ui.helpers.UiHelpers
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * Composable lambda bound to one state. The [kind] selects the body.
 */
internal class ComposeContent(
    private val kind: Int,
    private val state: j0.W_2
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a ComposerImpl and p2 an Int, or the casts throw ClassCastException; the
     * suppression covers the casts of remembered values to Function0<Unit>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind outside 0 to 11, including negatives, falls to the else branch.
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                // P gets bit 0 of changed and whether the low two bits differ from 2: changed = 2
                // gives (2 and 3) = 2, so the second argument is false, while 0, 1 or 3 give true.
                // When P returns false nothing is drawn and only S() runs.
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    // Throws if the state holds null or a non-String; an empty string draws
                    // nothing but still makes the Y and p(false) calls.
                    val inputValue = state.value as String
                    if (inputValue.length > 0) {
                        // Each branch passes its own constant to Y, and the single p(false) after
                        // the if follows either branch, so every path makes one Y call then one
                        // p(false) call.
                        composerImpl.Y(-1084637129)
                        val invalid = (composerImpl.g(state))
                        var it = composerImpl.M()
                        // A fresh StateAction is made only when g(state) is true or M() returned
                        // Composer.Empty; otherwise the object read from M() is reused as the
                        // callback.
                        if (invalid || it == Composer.Empty) {
                            it = StateAction(15, state)
                            composerImpl.j0(it)
                        }
                        g0.w1_2.g(it as Function0<Unit>, null, false, null, CurrencyLambdas.getLambda(), composerImpl, 0x30000, 0x1e)
                    } else {
                        composerImpl.Y(-1094022844)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            // Same as kind 0 except for the StateAction code 17, the content from LanguageLambdas
            // and the constants given to Y.
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val inputValue = state.value as String
                    if (inputValue.length > 0) {
                        composerImpl.Y(-1587948581)
                        val invalid = (composerImpl.g(state))
                        var it = composerImpl.M()
                        if (invalid || it == Composer.Empty) {
                            it = StateAction(17, state)
                            composerImpl.j0(it)
                        }
                        g0.w1_2.g(it as Function0<Unit>, null, false, null, LanguageLambdas.getLambda(), composerImpl, 0x30000, 0x1e)
                    } else {
                        composerImpl.Y(-1647912408)
                    }
                    composerImpl.p(false)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            // Kinds 2, 3 and 4 share this shape and differ only in the StateToggler code (9, 18,
            // 12) and the drawable: help outline for 2 and 3, add for 4. There is no length check,
            // so the button is drawn whatever the state holds.
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val remSt = state
                    val invalid = (composerImpl.g(remSt))
                    var it = composerImpl.M()
                    if (invalid || it == Composer.Empty) {
                        it = StateToggler(9, remSt)
                        composerImpl.j0(it)
                    }
                    UiHelpers.ToggleIconButton(it as Function0<Unit>, androidx.compose.foundation.layout.a_2.m(v0.p_2.a, 12f, 0.0f, 2), ComposeRuntime.painterResource(DrawableIds.ic_help_outline, 0, composerImpl), false, null, 0L, composerImpl, 0x30, 0x38)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val remSt = state
                    val invalid = (composerImpl.g(remSt))
                    var it = composerImpl.M()
                    if (invalid || it == Composer.Empty) {
                        it = StateToggler(18, remSt)
                        composerImpl.j0(it)
                    }
                    UiHelpers.ToggleIconButton(it as Function0<Unit>, androidx.compose.foundation.layout.a_2.m(v0.p_2.a, 12f, 0.0f, 2), ComposeRuntime.painterResource(DrawableIds.ic_help_outline, 0, composerImpl), false, null, 0L, composerImpl, 0x30, 0x38)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val remSt = state
                    val invalid = (composerImpl.g(remSt))
                    var it = composerImpl.M()
                    if (invalid || it == Composer.Empty) {
                        it = StateToggler(12, remSt)
                        composerImpl.j0(it)
                    }
                    UiHelpers.ToggleIconButton(it as Function0<Unit>, androidx.compose.foundation.layout.a_2.m(v0.p_2.a, 12f, 0.0f, 2), ComposeRuntime.painterResource(DrawableIds.ic_add, 0, composerImpl), false, null, 0L, composerImpl, 0x30, 0x38)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    // Kinds 5 and 6 run the same code: the Boolean state value is the first
                    // argument to X.F2_2.a, and a null or non-Boolean value throws.
                    val chk = (state.value as Boolean)
                    X.F2_2.a(chk, null, null, false, null, composerImpl, 0x30, 0x3c)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val chk = (state.value as Boolean)
                    X.F2_2.a(chk, null, null, false, null, composerImpl, 0x30, 0x3c)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            // Passes two lambdas from SettingsComposables and a ResetStateAction with code 4,
            // built under the same rule as kind 0.
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val lam = SettingsComposables.getLambda()
                    val remSt = state
                    val invalid = (composerImpl.g(remSt))
                    var it = composerImpl.M()
                    if (invalid || it == Composer.Empty) {
                        it = ResetStateAction(4, remSt)
                        composerImpl.j0(it)
                    }
                    X.T0_2.a(lam, it as Function0<Unit>, null, SettingsComposables.getIconLambda(), null, 0L, 0L, null, composerImpl, 0xc06, 0x1f4)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            // The callback here is ResetStateAction code 20, built under the same rule as kind 0;
            // the content comes from SettingsButtonComposables.
            8 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val remSt = state
                    val invalid = (composerImpl.g(remSt))
                    var it = composerImpl.M()
                    if (invalid || it == Composer.Empty) {
                        it = ResetStateAction(20, remSt)
                        composerImpl.j0(it)
                    }
                    g0.w1_2.j(it as Function0<Unit>, null, false, null, null, null, SettingsButtonComposables.getButtonLambda(), composerImpl, 0x30000000, 0x1fe)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val icon = AppHelpers.getMediaIcon()
                    // True gives the primary color and false gives Grey500; the icon is sized with
                    // 20f.
                    val tint = if ((state.value as Boolean)) {
                        AppColors.getPrimaryColor()
                    } else {
                        AppColors.getGrey500()
                    }
                    g0.n0_2.b(icon, null, androidx.compose.foundation.layout.d_2.n(v0.p_2.a, 20f), tint, composerImpl, 0x1b0, 0)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            10 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    // The !! throws NullPointerException when the state holds null, so this kind
                    // needs a PromptEntity already set.
                    val prompt = state.value!! as PromptEntity
                    // resolveHint gets the prompt and the enter_your_input_here string; only a
                    // null result falls back to enter_your_text_here below.
                    val fallback = resolveHint(prompt, StringResources.getString(app.backup.StringResources.enter_your_input_here, arrayOf<Any>(), composerImpl))
                    // Both branches pass their own constant to Y and call p(false) right after, so
                    // the pairing holds whichever text is chosen.
                    val message = if (fallback == null) {
                        composerImpl.Y(152846681)
                        val res = StringResources.getString(app.backup.StringResources.enter_your_text_here, arrayOf<Any>(), composerImpl)
                        composerImpl.p(false)
                        res
                    } else {
                        composerImpl.Y(152842682)
                        composerImpl.p(false)
                        fallback
                    }
                    val st = AppTextStylesKt.getStyle()
                    g0.l2.b(message, null, C0.t_2.c(0.4f, AppColors.getTextColor()), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, st, composerImpl, 0x180, 0x180000, 0xfffa)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            11 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    val remSt = state
                    // True selects ic_password_visibility and false ic_password_visibility_off;
                    // each painter is loaded between its own Y call and p(false).
                    val icon = (if ((remSt.value as Boolean)) {
                        composerImpl.Y(1263147952)
                        val p = ComposeRuntime.painterResource(DrawableIds.ic_password_visibility, 0, composerImpl)
                        composerImpl.p(false)
                        p
                    } else {
                        composerImpl.Y(1263150132)
                        val p = ComposeRuntime.painterResource(DrawableIds.ic_password_visibility_off, 0, composerImpl)
                        composerImpl.p(false)
                        p
                    })
                    val invalid = (composerImpl.g(remSt))
                    var it = composerImpl.M()
                    if (invalid || it == Composer.Empty) {
                        // StateUpdateAction code 16, built under the same rule as kind 0.
                        it = StateUpdateAction(16, remSt)
                        composerImpl.j0(it)
                    }
                    // The chosen painter is wrapped in IconContent with code 15 and passed through
                    // r0.d_2.e with the constant -739122975 as the content of g0.w1_2.g.
                    g0.w1_2.g(it as Function0<Unit>, null, false, null, r0.d_2.e(-739122975, IconContent(icon, 15), composerImpl), composerImpl, 0x30000, 0x1e)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.P(changed and 0x1, (changed and 0x3) != 0x2)) {
                    // emits a layout node that holds the play or replay icon
                    val align = v0.c_2.e
                    val box = v0.p_2.a
                    val mp = I.r_2.d(align, false)
                    val skipKey = composerImpl.P
                    val skipScope = composerImpl.m()
                    val el = v0.a_2.c(composerImpl, box)
                    val factory = U0.j_2.b
                    composerImpl.c0()
                    // O picks between l(factory) and m0(); exactly one of them runs before the
                    // j0.b_2.C calls.
                    if (composerImpl.O) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composerImpl, mp)
                    j0.b_2.C(U0.j_2.f, composerImpl, skipScope)
                    val extra = U0.j_2.j
                    // setCompositeKeyHash runs only when O is true or M() differs from the value
                    // of composerImpl.P read into skipKey earlier.
                    if (composerImpl.O || composerImpl.M() != skipKey) {
                        NodeHelpers.setCompositeKeyHash(skipKey, composerImpl, skipKey, extra)
                    }
                    j0.b_2.C(U0.j_2.d, composerImpl, el)
                    val remSt = state
                    // One Boolean read picks both drawable and label: true gives ic_refresh with
                    // replay, false gives ic_play with play; the size is 30f.
                    g0.n0_2.a(ComposeRuntime.painterResource((if ((remSt.value as Boolean)) {
                        DrawableIds.ic_refresh
                    } else {
                        DrawableIds.ic_play
                    }), 0, composerImpl), StringResources.getString((if ((remSt.value as Boolean)) {
                        app.backup.StringResources.replay
                    } else {
                        app.backup.StringResources.play
                    }), arrayOf<Any>(), composerImpl), androidx.compose.foundation.layout.d_2.n(box, 30f), C0.t_2.e, composerImpl, 0xd80, 0)
                    // This branch ends with p(true), after the c0() call above, unlike the
                    // p(false) calls in the other kinds.
                    composerImpl.p(true)
                } else {
                    composerImpl.S()
                }
                return kotlin.Unit
            }
        }
    }
}
