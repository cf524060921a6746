/*
 * Implements a three-argument function whose body is chosen by caseIndex: the first argument is
 * the case's own input (a slider state, a box scope or a modifier), the second is cast to j0.o_2
 * and used as composer, and the third is an Int of bit flags. Cases 0 to 4 draw UI (a slider
 * track, a theme thumbnail tile, a sentence-suggestions switch, a prompt category row and a
 * numbered setup step with a card) and return Unit. Any other index wraps the incoming modifier
 * and returns it. Each case casts captured to the one type it needs, so the caseIndex and the
 * captured value must be chosen together.
 */
package app.ui.compose

import app.prefs.PreferenceAccess
import app.res.Drawables
import app.res.Strings
import app.theme.AppColors
import app.theme.AppTypography
import app.theme2.ImageThemeItem
import app.themepicker.ThemeThumbnails
import app.ui.callbacks.CallbackLambdaDispatcher
import app.ui.common.ComposeHelpers
import app.ui.common.FlagContentLambda
import app.ui.effects.EffectLambdaDispatcher
import com.syrono.ai.keyboard.promptLib.PromptCategory
import g0.M1_2
import g0.R1_2
import g0.Y1_2
import g0.l2
import g0.o2_2
import g0.q2_2
import g0.u1_2
import g0.w1_2

/**
 * Composable lambda bodies, selected by [caseIndex].
 * [captured] and [enabled] carry the values each body closes over.
 */
class ComposeLambdaDispatcher(
    val captured: Any?,
    val enabled: Boolean,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the same three values with enabled first and forwards them unchanged, so a caller may
     * pass enabled before or after captured.
     */
    constructor(enabled: Boolean, captured: Any?, caseIndex: Int) : this(captured, enabled, caseIndex)

    /**
     * Each cast below fails with an exception when the argument has a different type, for example
     * a composerArg that is not j0.o_2 or a changedArg that is not an Int.
     */
    override fun invoke(arg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as j0.o_2
        return when (caseIndex) {
            0 -> {
                // Slider track
                val sliderState = arg as Y1_2
                var changed = changedArg as Int
                // Only when bits 1 and 2 (mask 6) are both clear does this case add a bit: 4 when
                // the composer check is true, 2 otherwise. Bit 8 decides the check: composer.g
                // runs when it is clear, composer.i when it is set. Example: changed = 0 and g
                // returns true gives changed = 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.g(sliderState) else composer.i(sliderState)) 4 else 2)
                }
                // composer.P gets the low bit and whether changed masked with 0x13 differs from
                // 18. For changed = 4, 4 and 0x13 = 0, so true is passed. For changed = 18, false
                // is passed. When P returns false, only composer.S runs and nothing is drawn.
                if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                    // The enabled flag and the captured value, which must be an M1_2, are passed
                    // through. The mask 0xe copies bits 1 to 3 of changed into the flag argument.
                    R1_2.a.a(sliderState, null, enabled, captured as M1_2, null, null, 0, 0.0f, composer,
                        0x6186008 or (changed and 0xe), 162)
                } else {
                    composer.S()
                }
                Unit
            }
            1 -> {
                // Theme tile: thumbnail with a progress indicator while enabled
                val boxScope = arg as I.v_2
                var changed = changedArg as Int
                // Unlike case 0, this case uses only composer.g to choose between 4 and 2,
                // whatever bit 8 holds.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(boxScope)) 4 else 2)
                }
                if (composer.P(changed and 1, (changed and 0x13) != 18)) {
                    // The thumbnail is drawn in both states. captured must be an ImageThemeItem,
                    // and its theme's thumbnailImage is the picture.
                    ThemeThumbnails.draw(48, 0, composer, (captured as ImageThemeItem).theme.thumbnailImage, null)
                    // Each branch calls composer.Y with its own constant, and the single
                    // composer.p(false) after the if follows whichever branch ran. Any new branch
                    // therefore needs its own Y call so that p(false) always has one before it.
                    if (enabled) {
                        composer.Y(-2023229875)
                        val indicatorColor = AppColors.mutedColor()
                        // Aligned at v0.c_2.e inside the box scope and sized with 28f, the
                        // indicator is drawn in the muted color, so it overlays the thumbnail
                        // instead of replacing it.
                        u1_2.b(androidx.compose.foundation.layout.d_2.n(boxScope.a(v0.p_2.a, v0.c_2.e), 28f), indicatorColor,
                            0.0f, 0L, 0, composer, 48, 28)
                    } else {
                        composer.Y(-2091358141)
                    }
                    composer.p(false)
                } else {
                    composer.S()
                }
                Unit
            }
            2 -> {
                // Sentence suggestions switch item
                val changed = changedArg as Int
                // Cases 2 to 4 never add bits to changed. They only compare it masked with 0x11
                // against 16: changed = 16 passes false to composer.P, while changed = 0 or 1
                // passes true.
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // captured must be a wb.a_2. The switch's value comes from the typing
                    // settings' sentenceSuggestions, and the title and subtitle are string
                    // resources formatted with no arguments. The inverse of enabled is passed in
                    // the seventh position, so enabled = true passes false there.
                    android.support.v4.media.session.a_2.j(
                        PreferenceAccess.settings(captured as wb.a_2).typing().sentenceSuggestions(),
                        app.editor.compose.U_2.e(Strings.sentence_suggestions, emptyArray<Any>(), composer),
                        app.editor.compose.U_2.e(Strings.sentence_suggestions_while_typing, emptyArray<Any>(), composer),
                        Drawables.ic_sentence_suggestion, "typing_settings", null, !enabled, false, null, false, composer,
                        24576, 0, 1888
                    )
                } else {
                    composer.S()
                }
                Unit
            }
            3 -> {
                // Prompt category card content: icon and name in a row
                val changed = changedArg as Int
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    // One base modifier is reused. The row gets 8f of padding on every side, and
                    // each text gets its own 4f start padding from that same base.
                    val modifier = v0.p_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.o(modifier, 8f)
                    val rowPolicy = I.t0_2.a(I.l.a, v0.c_2.z, composer, 0)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = v0.a_2.c(composer, paddedModifier)
                    val factory = U0.j_2.b
                    // Opens the row node. composer.l(factory) runs when composer.O is true,
                    // composer.m0 otherwise. The four j0.b_2.C calls then set the measure policy,
                    // the locals, the hash and the materialized modifier on that node, and the
                    // final composer.p(true) comes after both texts.
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(U0.j_2.g, composer, rowPolicy)
                    j0.b_2.C(U0.j_2.f, composer, rowLocals)
                    val setHash = U0.j_2.j
                    // The hash is written when composer.O is true or when the value read by
                    // composer.M differs from the one captured before the node was opened.
                    if (composer.O || composer.M() != rowHash) {
                        ComposeHelpers.applyCompositeKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    j0.b_2.C(U0.j_2.d, composer, rowModifier)
                    val startPadding = 4f
                    val iconModifier = androidx.compose.foundation.layout.a_2.s(modifier, startPadding, 0.0f, 0.0f, 0.0f, 14)
                    val category = captured as PromptCategory
                    // The icon text is drawn with default color arguments (0L), so only the name's
                    // color follows enabled.
                    l2.b(category.icon, iconModifier, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        AppTypography.labelStyle(), composer, 48, 1572864, 65532)
                    val nameModifier = androidx.compose.foundation.layout.a_2.s(modifier, startPadding, 0.0f, 0.0f, 0.0f, 14)
                    val name = category.name
                    val nameStyle = AppTypography.labelStyle()
                    // The name is drawn in the base color when enabled and in the muted color when
                    // disabled.
                    l2.b(name, nameModifier, if (enabled) AppColors.baseColor() else AppColors.mutedColor(), 0L, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, nameStyle, composer, 48, 1572864, 65528)
                    composer.p(true)
                } else {
                    composer.S()
                }
                Unit
            }
            4 -> {
                // Setup step: numbered badge, label, status icon and a card below
                val changed = changedArg as Int
                // Four nested layouts are opened here: a column, a padded full-width row, an inner
                // row and a 24f badge box. Each is opened with the same c0, l or m0, and C
                // sequence and later closed by one composer.p(true), so every open must be matched
                // in reverse order.
                if (composer.P(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = v0.p_2.a
                    val noPadding = 0f
                    val columnModifier = androidx.compose.foundation.layout.a_2.o(modifier, noPadding)
                    val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = v0.a_2.c(composer, columnModifier)
                    val factory = U0.j_2.b
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    val setMeasurePolicy = U0.j_2.g
                    j0.b_2.C(setMeasurePolicy, composer, columnPolicy)
                    val setLocals = U0.j_2.f
                    j0.b_2.C(setLocals, composer, columnLocals)
                    val setHash = U0.j_2.j
                    if (composer.O || composer.M() != columnHash) {
                        ComposeHelpers.applyCompositeKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = U0.j_2.d
                    j0.b_2.C(setModifier, composer, columnMaterialized)
                    val horizontalPadding = 16f
                    // The outer row is padded 16f left and right and 20f on top, with no bottom
                    // padding, and fills the full width (1.0f).
                    val rowModifier = androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.a_2.r(modifier, horizontalPadding, 20f, horizontalPadding, noPadding),
                        1.0f
                    )
                    val centerVertically = v0.c_2.A
                    val rowPolicy = I.t0_2.a(I.l.g, centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = v0.a_2.c(composer, rowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composer, rowPolicy)
                    j0.b_2.C(setLocals, composer, rowLocals)
                    if (composer.O || composer.M() != rowHash) {
                        ComposeHelpers.applyCompositeKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    j0.b_2.C(setModifier, composer, rowMaterialized)
                    val innerRowPolicy = I.t0_2.a(I.l.a, v0.c_2.z, composer, 0)
                    val innerRowHash = composer.P
                    val innerRowLocals = composer.m()
                    val innerRowMaterialized = v0.a_2.c(composer, modifier)
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composer, innerRowPolicy)
                    j0.b_2.C(setLocals, composer, innerRowLocals)
                    if (composer.O || composer.M() != innerRowHash) {
                        ComposeHelpers.applyCompositeKeyHash(innerRowHash, composer, innerRowHash, setHash)
                    }
                    j0.b_2.C(setModifier, composer, innerRowMaterialized)
                    val badgeSize = 24f
                    val badgeModifier = u1.b_2.a(androidx.compose.foundation.layout.d_2.n(modifier, badgeSize), R.h_2.a)
                    val badgeColor: Long
                    // The badge and the number inside it swap colors. When enabled, the badge uses
                    // the color read through composer.k(g0.P_2.a) and the digit uses the base
                    // color. When disabled, the badge is base and the digit uses the read color.
                    if (enabled) {
                        composer.Y(-24518965)
                        badgeColor = (composer.k(g0.P_2.a) as g0.M_2).a
                        composer.p(false)
                    } else {
                        composer.Y(-24518551)
                        composer.p(false)
                        badgeColor = AppColors.baseColor()
                    }
                    val badgeBackground = androidx.compose.foundation.a_2.b(badgeModifier, badgeColor, C0.L_2.a)
                    val boxPolicy = I.r_2.d(v0.c_2.e, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = v0.a_2.c(composer, badgeBackground)
                    composer.c0()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    j0.b_2.C(setMeasurePolicy, composer, boxPolicy)
                    j0.b_2.C(setLocals, composer, boxLocals)
                    if (composer.O || composer.M() != boxHash) {
                        ComposeHelpers.applyCompositeKeyHash(boxHash, composer, boxHash, setHash)
                    }
                    j0.b_2.C(setModifier, composer, boxMaterialized)
                    val typographyLocal = q2_2.a
                    val numberStyle = (composer.k(typographyLocal) as o2_2).j
                    val numberColor: Long
                    if (enabled) {
                        composer.Y(1057942191)
                        composer.p(false)
                        numberColor = AppColors.baseColor()
                    } else {
                        composer.Y(1057943377)
                        numberColor = (composer.k(g0.P_2.a) as g0.M_2).a
                        composer.p(false)
                    }
                    // The step number is the literal "1" and is drawn in the typography's j style.
                    l2.b("1", null, numberColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, numberStyle, composer,
                        6, 0, 65530)
                    composer.p(true)
                    val labelModifier = androidx.compose.foundation.layout.a_2.s(modifier, 8f, 0.0f, 0.0f, 0.0f, 14)
                    // The label is highlighted when enabled and drawn in the base color otherwise.
                    val label = app.editor.compose.U_2.e(Strings.enable_syrono, emptyArray<Any>(), composer)
                    val labelStyle = (composer.k(typographyLocal) as o2_2).j
                    l2.b(label, labelModifier, if (enabled) AppColors.highlightColor() else AppColors.baseColor(), 0L, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 48, 0, 65528)
                    composer.p(true)
                    // The status icon is a success-colored check circle when enabled and a
                    // base-colored forward arrow otherwise. Both are sized 24f in every dimension,
                    // and each branch makes its own Y and p(false) calls.
                    if (enabled) {
                        composer.Y(1047939241)
                        val iconModifier = androidx.compose.foundation.layout.d_2.r(
                            androidx.compose.foundation.layout.d_2.g(
                                androidx.compose.foundation.layout.d_2.n(modifier, badgeSize), badgeSize
                            ), badgeSize
                        )
                        g0.n0_2.a(G7.d_2.J(Drawables.ic_check_circle, 0, composer), null, iconModifier,
                            AppColors.successColor(), composer, 3504, 0)
                        composer.p(false)
                    } else {
                        composer.Y(1048350859)
                        val iconModifier = androidx.compose.foundation.layout.d_2.r(
                            androidx.compose.foundation.layout.d_2.g(
                                androidx.compose.foundation.layout.d_2.n(modifier, badgeSize), badgeSize
                            ), badgeSize
                        )
                        g0.n0_2.a(G7.d_2.J(Drawables.ic_arrow_forward, 0, composer), null, iconModifier,
                            AppColors.baseColor(), composer, 3504, 0)
                        composer.p(false)
                    }
                    // Closes the outer row, so the card that follows sits below the row inside the
                    // column.
                    composer.p(true)
                    val cardModifier = androidx.compose.foundation.layout.d_2.e(
                        androidx.compose.foundation.layout.a_2.r(captured as v0.s_2, noPadding, noPadding, noPadding,
                            horizontalPadding),
                        1.0f
                    )
                    val cornerRadius = 4f
                    // Uses a 4f corner radius for both the shape and the w1_2.l argument. The
                    // card's content is FlagContentLambda case 5, which receives the same enabled
                    // flag.
                    w1_2.d(cardModifier, R.h_2.c(cornerRadius), w1_2.k(AppColors.baseColor(), composer, 6),
                        w1_2.l(cornerRadius, 0.0f, 62), null,
                        r0.d_2.e(2066505486, FlagContentLambda(5, enabled), composer), composer, 196608, 16)
                    composer.p(true)
                } else {
                    composer.S()
                }
                Unit
            }
            else -> {
                // Modifier that reports layout position while enabled
                var modifier = arg as v0.s_2
                // This default case is reached for every index other than 0 to 4 and returns a
                // modifier instead of Unit. arg must be a v0.s_2, and captured must be a
                // one-argument function.
                composer.Y(-586546605)
                val enabledChanged = composer.h(enabled)
                val callback = captured as Function1<Any?, Any?>
                // The flag is true if either enabled or the callback is reported as changed.
                val effectChanged = enabledChanged or composer.g(callback)
                var effect = composer.M()
                val empty = j0.j_2.a
                // A new EffectLambdaDispatcher (case 2) is built only when the flag is set or
                // composer.M returns the j0.j_2.a marker. It is then stored through composer.j0.
                // Otherwise the value read back from M is used as it is.
                if (effectChanged || effect === empty) {
                    effect = EffectLambdaDispatcher(enabled, callback, 2)
                    composer.j0(effect)
                }
                // The effect and the enabled value are passed together on every call, whether or
                // not a new effect was built.
                j0.b_2.c(enabled, effect as Function1<Any?, Any?>, composer)
                if (enabled) {
                    composer.Y(-1030568156)
                    val callbackChanged = composer.g(callback)
                    var onPositioned = composer.M()
                    // Same reuse rule as above, but only the callback's change counts. The
                    // positioned listener is CallbackLambdaDispatcher case 6 wrapping the
                    // callback.
                    if (callbackChanged || onPositioned === empty) {
                        onPositioned = CallbackLambdaDispatcher(6, callback)
                        composer.j0(onPositioned)
                    }
                    // Only the enabled path wraps the modifier. When disabled, the input modifier
                    // is returned unchanged.
                    modifier = androidx.compose.ui.layout.a_2.d(modifier, onPositioned as Function1<Any?, Any?>)
                } else {
                    composer.Y(-1030566441)
                }
                // Two closing calls follow. The first pairs with the Y call of whichever branch
                // ran, and the second with the Y(-586546605) at the top of this case.
                composer.p(false)
                composer.p(false)
                modifier
            }
        }
    }
}
