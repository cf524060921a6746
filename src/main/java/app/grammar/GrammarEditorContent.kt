/*
 * Renders the grammar editor body as a column inside the given padding. The column holds a text
 * field bound to textState that scales slightly once it has text, a word-count hint near the
 * limit, an animated hint, a scaled and faded button box, and a settings panel animated on
 * isSettingOpen. Each lambda passed to the composer is cached with M() and j0() and rebuilt only
 * when g() reports a changed input or the slot holds j0.j_2.a. The column and the button box are
 * built in the same order: open with c0(), write the policy, locals, key hash and modifier, then
 * close with p(true).
 */
package app.grammar

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.common.StateScaleLambda
import app.common.StateUpdateLambda
import app.compose.util.ComposeHelpers
import androidx.navigation.Navigator
import app.navigation.ScaleAlphaLayerLambda
import app.navigation.SlideOffsetLambda
import app.theme.buttonBackgroundColor
import app.theme.captionStyle
import app.theme.inputStyle
import app.theme.mutedTextColor
import app.theme.primaryColor
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import g0.b2
import g0.d2_2
import g0.h2_2
import g0.l2
import g0.w1_2
import j0.V0_2

/**
 * grammarResult, context, showInlineAlert, writeMode, isPolishing, isMenuOpen,
 * isGrammarModeUnlocked and onMenuClosed are only passed on to SettingsPanelContent. state also
 * goes to ButtonLabelContent.
 */
class GrammarEditorContent(
    val textState: j0.W_2<k1.y_2>,
    val focusRequester: A0.v_2,
    val wordCount: Int,
    val maxWords: Int,
    val isGrammarEnabledState: j0.W_2<Boolean>,
    val isSettingOpen: j0.W_2<Boolean>,
    val state: GrammarProfile?,
    val grammarResult: j0.W_2<*>,
    val context: Context,
    val showInlineAlert: wb.a_2,
    val writeMode: String?,
    val isPolishing: j0.W_2<*>,
    val isMenuOpen: Jb.h_2<*>,
    val isGrammarModeUnlocked: Jb.h_2<*>,
    val onMenuClosed: Navigator,
) : Wb.f_2 {
    override fun a(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val paddingValues = paddingArg as I.o0_2
        val composer = composerArg as j0.k
        var changed = changedArg as Int
        // When both bits of 6 are clear, changed gains 4 if g(paddingValues) is true and 2
        // otherwise. For example, changed 0 becomes 4 or 2.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as j0.o_2).g(paddingValues)) 4 else 2)
        }
        // shouldRun is false only when the bits of 0x13 equal exactly 18. For example, 18 and 26
        // give false and 19 gives true.
        val shouldRun = (changed and 0x13) != 18
        val force = changed and 1
        val composerImpl = composer as j0.o_2
        if (composerImpl.P(force, shouldRun)) {
            val modifier = v0.p_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, paddingValues)
            val columnPolicy = I.x_2.a(I.l.c, v0.c_2.C, composerImpl, 0)
            val keyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materialized = v0.a_2.c(composerImpl, paddedModifier)
            val constructor = U0.j_2.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.m0()
            }
            val setMeasurePolicy = U0.j_2.g
            j0.b_2.C(setMeasurePolicy, composerImpl, columnPolicy)
            val setLocalMap = U0.j_2.f
            j0.b_2.C(setLocalMap, composerImpl, localMap)
            val setKeyHash = U0.j_2.j
            if (composerImpl.O || composerImpl.M() != keyHash) {
                ComposeHelpers.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            val setModifier = U0.j_2.d
            j0.b_2.C(setModifier, composerImpl, materialized)
            val columnScope = I.A_2.a
            val text = textState
            // The text field grows slightly once it has content
            val textScale =
                B.i_2.b(
                    if (text.value.a.b.length > 0) 1.02f else 1.0f,
                    B.f_2.s(0.5f, 1500.0f, null, 4),
                    "textfield_scale",
                    composerImpl,
                    3120,
                    20,
                )
            val focusedModifier = androidx.compose.ui.focus.a_2.a(I.z_2.a(modifier, 1.0f), focusRequester)
            // StateScaleLambda(textScale, 1) is rebuilt only when g(textScale) is true or the slot
            // is still empty. Otherwise the cached block from M() is reused.
            val scaleChanged = composerImpl.g(textScale)
            var scaleBlock = composerImpl.M()
            val empty = j0.j_2.a
            if (scaleChanged || scaleBlock === empty) {
                scaleBlock = StateScaleLambda(textScale, 1)
                composerImpl.j0(scaleBlock)
            }
            val scaledModifier = androidx.compose.ui.graphics.a_2.a(focusedModifier, scaleBlock as Wb.c_2)
            val value = text.value
            val textStyle: text.Q_2 = inputStyle
            val transparent = C0.t_2.l
            // Six of the thirteen colour arguments are transparent, and the 0L ones are left for
            // d2_2.c to fill.
            val fieldColors: b2 =
                d2_2.c(
                    0L, 0L, 0L, transparent, transparent, 0L, 0L, transparent, transparent, transparent, 0L, 0L, 0L,
                    composerImpl, 2147469263,
                )
            val textChanged = composerImpl.g(text)
            var onValueChange = composerImpl.M()
            // The value-change callback StateUpdateLambda(2, text) is rebuilt only when the text
            // holder changes.
            if (textChanged || onValueChange === empty) {
                onValueChange = StateUpdateLambda(2, text)
                composerImpl.j0(onValueChange)
            }
            val onValueChangeBlock = onValueChange as Wb.c_2
            h2_2.b(
                value, onValueChangeBlock, scaledModifier, false, textStyle,
                GrammarEditorSingletons.placeholderContent, null, null, null, null, false, 0, 0, null, fieldColors,
                composerImpl, 12779520, 0, 0, 4194136,
            )
            val maxWordCount = maxWords
            // Integer division rounds down: maxWords 50 gives 45 and maxWords 7 gives 6. maxWords
            // 0 gives 0, so the hint then always shows.
            val warnThreshold = maxWordCount * 9 / 10
            val currentWords = wordCount
            // Word count hint once 90% of the limit is reached
            if (currentWords >= warnThreshold) {
                composerImpl.Y(-1779489987)
                val countModifier =
                    androidx.compose.foundation.layout.a_2.s(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                        0.0f,
                        4f,
                        16f,
                        8f,
                        1,
                    )
                val pluralsId = app.R.plurals.prompt_word_count
                val formatArgs = arrayOf<Any>(currentWords, maxWordCount)
                composerImpl.k(AndroidCompositionLocals_androidKt.a)
                val quantityString =
                    (composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context).resources
                        .getQuantityString(pluralsId, maxWordCount, *formatArgs)
                val countStyle: text.Q_2 = captionStyle
                // With maxWords 50, 44 words shows no hint, 45 to 49 use mutedTextColor, and 50 or
                // more use primaryColor.
                l2.b(
                    quantityString, countModifier, if (currentWords >= maxWordCount) primaryColor else mutedTextColor,
                    0L, null, null, 0L, null, q1.k(6), 0L, 0, false, 0, 0, countStyle, composerImpl, 0, 1572864,
                    65016,
                )
            } else {
                // This branch draws nothing, and the shared p(false) below closes either branch.
                composerImpl.Y(-1802488019)
            }
            composerImpl.p(false)
            val easing = B.A_2.c
            val slideSpec = B.M0_2(500, 200, easing)
            var slideOffset = composerImpl.M()
            if (slideOffset === empty) {
                // SlideOffsetLambda(8) takes no state, so it is built once for the empty slot and
                // reused on later runs.
                slideOffset = SlideOffsetLambda(8)
                composerImpl.j0(slideOffset)
            }
            androidx.compose.animation.b_2.c(
                columnScope, true, null,
                A.Z.m(slideSpec, slideOffset as Wb.c_2).a(A.Z.d(B.f_2.t(500, 200, null, 4), 2)), null, null,
                GrammarEditorSingletons.hintContent, composerImpl, 1572918, 26,
            )
            val loadingState: V0_2<Boolean> = isGrammarEnabledState
            val enabled: Boolean
            // The button needs isGrammarEnabledState to be false, non-empty text and a word count
            // within the limit. For example, 50 of 50 words enables it and 51 does not.
            if (!loadingState.value && text.value.a.b.length > 0 && currentWords <= maxWordCount) {
                enabled = true
            } else {
                enabled = false
            }
            var pressedState = composerImpl.M()
            if (pressedState === empty) {
                // This method only reads the pressed flag: false gives a scale target of 1.0 and
                // true gives 0.95.
                pressedState = j0.b_2.v(false)
                composerImpl.j0(pressedState)
            }
            val buttonScale =
                B.i_2.b(
                    if ((pressedState as j0.W_2<*>).value as Boolean) 0.95f else 1.0f,
                    B.f_2.s(0.5f, 1500.0f, null, 4),
                    "button_scale",
                    composerImpl,
                    3120,
                    20,
                )
            val backgroundAlpha =
                B.i_2.b(
                    if (enabled) 1.0f else 0.5f,
                    B.f_2.t(300, 0, B.A_2.d, 2),
                    "background_alpha",
                    composerImpl,
                    3072,
                    20,
                )
            val buttonModifier = androidx.compose.foundation.layout.a_2.p(modifier, 16f, 8f)
            // Using or rather than || makes both g() calls run on every pass.
            val layerChanged = composerImpl.g(buttonScale) or composerImpl.g(backgroundAlpha)
            var layerBlock = composerImpl.M()
            if (layerChanged || layerBlock === empty) {
                layerBlock = ScaleAlphaLayerLambda(3, buttonScale, backgroundAlpha)
                composerImpl.j0(layerBlock)
            }
            // The scale and alpha layer wraps buttonModifier before u1.b_2.a and the background
            // colour are applied.
            val boxModifier =
                androidx.compose.foundation.a_2.a(
                    u1.b_2.a(androidx.compose.ui.graphics.a_2.a(buttonModifier, layerBlock as Wb.c_2), R.h_2.c(12f)),
                    buttonBackgroundColor,
                    null,
                    6,
                )
            val boxPolicy: S0.J_2 = I.r_2.d(v0.c_2.a, false)
            val boxKeyHash = composerImpl.P
            val boxLocalMap = composerImpl.m()
            val boxMaterialized = v0.a_2.c(composerImpl, boxModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                // The box reuses the constructor and the node writers taken for the column.
                composerImpl.l(constructor)
            } else {
                composerImpl.m0()
            }
            j0.b_2.C(setMeasurePolicy, composerImpl, boxPolicy)
            j0.b_2.C(setLocalMap, composerImpl, boxLocalMap)
            if (composerImpl.O || composerImpl.M() != boxKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            j0.b_2.C(setModifier, composerImpl, boxMaterialized)
            val buttonSize = androidx.compose.foundation.layout.d_2.r(modifier, 150f)
            val buttonColors: g0.w_2 = g0.x_2.a(transparent, 0L, transparent, 0L, composerImpl, 10)
            val settingOpen = isSettingOpen
            val openChanged = composerImpl.g(settingOpen)
            var onClick = composerImpl.M()
            if (openChanged || onClick === empty) {
                // StateClickLambda(0, settingOpen) is the first argument to w1_2.b and is rebuilt
                // only when the isSettingOpen holder changes.
                onClick = StateClickLambda(0, settingOpen)
                composerImpl.j0(onClick)
            }
            val onClickBlock = onClick as Wb.a_2
            val profile = state
            w1_2.b(
                onClickBlock, buttonSize, enabled, null, buttonColors, null, null, null, null,
                r0.d_2.e(366125292, ButtonLabelContent(0, loadingState, profile), composerImpl), composerImpl,
                805306416, 488,
            )
            // Closes the box node opened by c0() above.
            composerImpl.p(true)
            // The panel's visibility is the current isSettingOpen value. Enter and exit are each
            // built from two A.Z transitions, and both use a 0.8f factor.
            val settingsVisible = settingOpen.value
            val enter: A.g0_2 =
                A.Z.d(B.f_2.t(300, 0, easing, 2), 2).a(A.Z.f(B.f_2.s(0.5f, 1500.0f, null, 4), 0.8f, 4))
            val exit: A.i0_2 =
                A.Z.e(B.f_2.t(200, 0, B.A_2.b, 2), 2).a(A.Z.g(B.f_2.t(200, 0, null, 6), 0.8f, 4))
            val ctx = context
            val alert = showInlineAlert
            val unlocked = isGrammarModeUnlocked
            val navigator = onMenuClosed
            val result = grammarResult
            val mode = writeMode
            val polishing = isPolishing
            val menuOpen = isMenuOpen
            androidx.compose.animation.b_2.e(
                settingsVisible, null, enter, exit, null,
                r0.d_2.e(
                    310848221,
                    SettingsPanelContent(
                        settingOpen, result, ctx, alert, profile, mode, polishing, text, menuOpen, unlocked,
                        navigator,
                    ),
                    composerImpl,
                ),
                composerImpl, 196608, 18,
            )
            // Closes the column node opened at the top of the method.
            composerImpl.p(true)
        } else {
            composerImpl.S()
        }
        return Unit
    }
}
