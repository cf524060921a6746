/*
 * Composes the captured text-input arguments into one S.m_2.b call, with a cursor color that
 * follows isKeyboardVisible and a DisplayCheckCoroutine wrapped as the decoration. invoke decodes
 * the int argument into the two values given to the composer's P check. When P returns true, it
 * pads the modifier, resolves the cursor color through state, wraps it in a brush, builds the
 * decoration box and passes everything on. Otherwise it calls S instead.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function2;
import j0.Composer;
import j0.ComposerImpl;
import j0.MutableState;
import theme.DisplayCheckCoroutine;

public final class ChipAction implements Function2 {
    public final v0.s_2 $modifier;
    public final X.n0_2 $notice;
    public final Wb.c_2 $onValueChange;
    public final String $placeholder;
    public final boolean $singleLine;
    public final boolean $isKeyboardVisible;
    public final g3.b_2 $visualTransformation;
    public final R.a_2 $edge;
    public final S.j0_2 $keyboardOptions;
    public final S.i0_2 $keyboardActions;
    public final MutableState focusState;
    public final boolean enabled;
    public final int maxLines;
    public final text.Q_2 textStyle;
    public final k1.y_2 value;

    public ChipAction(v0.s_2 modifier, X.n0_2 notice, boolean isKeyboardVisible, k1.y_2 value, Wb.c_2 onValueChange, boolean enabled, text.Q_2 textStyle, S.j0_2 keyboardOptions, S.i0_2 keyboardActions, boolean singleLine, int maxLines, g3.b_2 visualTransformation, R.a_2 edge, MutableState focusState, String placeholder) {
        this.$modifier = modifier;
        this.$notice = notice;
        this.$isKeyboardVisible = isKeyboardVisible;
        this.value = value;
        this.$onValueChange = onValueChange;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = singleLine;
        this.maxLines = maxLines;
        this.$visualTransformation = visualTransformation;
        this.$edge = edge;
        this.focusState = focusState;
        this.$placeholder = placeholder;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Number) p2).intValue();
        // Uses the low two bits of the int argument: 2 (binary 10) gives false, while 0, 1 or 3
        // give true. For example 6 & 3 = 2 gives false, and 7 & 3 = 3 gives true.
        boolean paramsChanged = (intValue & 3) != 2;
        // Bit 0 alone is passed alongside paramsChanged: 3 gives 1 and 2 gives 0.
        int i = intValue & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.P(i, paramsChanged)) {
            v0.s_2 modifierPadding = androidx.compose.foundation.layout.a_2.q(this.$modifier, 0.0f, 4, 1);
            X.n0_2 colors = this.$notice;
            colors.getClass();
            composerImpl.Y(-1446422485);
            // Field d of the colors is used while isKeyboardVisible is true, and field c
            // otherwise.
            long j = this.$isKeyboardVisible ? colors.d : colors.c;
            j0.V0_2 cursorColorState = j0.b_2.B(new C0.t_2(j), composerImpl);
            composerImpl.p(false);
            // The brush is built from the color held in cursorColorState, not directly from j.
            C0.T_2 cursorBrush = new C0.T_2(((C0.t_2) cursorColorState.getValue()).a);
            r0.c_2 decorationBox = r0.d_2.e(579247847, new DisplayCheckCoroutine(this.$modifier, colors, this.enabled, this.$isKeyboardVisible, this.$edge, this.focusState, this.textStyle, this.$placeholder), composerImpl);
            // value, onValueChange, enabled, textStyle and the keyboard arguments go in unchanged.
            // Only the modifier is replaced by the padded one, and the trailing int literals are
            // fixed constants.
            S.m_2.b(this.value, this.$onValueChange, modifierPadding, this.enabled, this.textStyle, this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.maxLines, 0, this.$visualTransformation, null, null, cursorBrush, decorationBox, composerImpl, 0, 196608, 13312);
        } else {
            composerImpl.S();
        }
        return Unit.INSTANCE;
    }
}
