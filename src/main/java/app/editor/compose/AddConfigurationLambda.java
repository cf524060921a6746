/*
 * Holds every argument of a ContextUtils.addConfiguration call and re-issues that call when
 * invoked with a Composer. The text, callback, keyboard, display-toggle and styling values pass
 * through in constructor order. Only the three int flag words are reshaped before forwarding. The
 * second invoke argument is cast to Number and discarded, and the result is always Unit.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function2;
import fields.ContextUtils;
import j0.Composer;
import app.pointers.PointerPoolHolder;

public final class AddConfigurationLambda implements Function2 {
    /**
     * First flag word; invoke ORs 1 into it before handing it to F, so the value given to F always
     * has bit 0 set (for example 6 becomes 7).
     */
    public final int $changed;
    /**
     * Second flag word; it goes through F without the OR, so 6 stays 6 going in.
     */
    public final int $changed1;
    /**
     * Handed to addConfiguration unchanged, as its last argument.
     */
    public final int $default;
    public final X.n0_2 $notice;
    public final boolean $showCloseIcon;
    public final boolean $showVoiceInput;
    public final v0.s_2 $modifier;
    public final PointerPoolHolder $onComposing;
    public final Wb.c_2 $onTextChange;
    public final S.j0_2 $keyboardOptions;
    public final S.i0_2 $keyboardActions;
    public final String $label;
    public final int $maxLines;
    public final String $placeholder;
    public final boolean $showGlobe;
    public final boolean $showUpload;
    public final g3.b_2 $visualTransformation;
    public final G.k $listener;
    public final R.a_2 $edge;
    public final text.Q_2 $textStyle;
    public final boolean $singleLine;

    public AddConfigurationLambda(String label, Wb.c_2 onTextChange, v0.s_2 modifier, boolean showCloseIcon, text.Q_2 textStyle, S.j0_2 keyboardOptions, S.i0_2 keyboardActions, boolean singleLine, int maxLines, String placeholder, boolean showUpload, boolean showGlobe, boolean showVoiceInput, PointerPoolHolder onComposing, g3.b_2 visualTransformation, G.k listener, R.a_2 edge, X.n0_2 notice, int changed, int changed1, int defaults) {
        this.$label = label;
        this.$onTextChange = onTextChange;
        this.$modifier = modifier;
        this.$showCloseIcon = showCloseIcon;
        this.$textStyle = textStyle;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = singleLine;
        this.$maxLines = maxLines;
        this.$placeholder = placeholder;
        this.$showUpload = showUpload;
        this.$showGlobe = showGlobe;
        this.$showVoiceInput = showVoiceInput;
        this.$onComposing = onComposing;
        this.$visualTransformation = visualTransformation;
        this.$listener = listener;
        this.$edge = edge;
        this.$notice = notice;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The argument order must match addConfiguration's parameter list exactly. Neighbours
        // share types, such as label and placeholder or the showUpload, showGlobe and
        // showVoiceInput booleans, so a swap would still compile.
        ContextUtils.addConfiguration(this.$label, this.$onTextChange, this.$modifier, this.$showCloseIcon, this.$textStyle, this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.$maxLines, this.$placeholder, this.$showUpload, this.$showGlobe, this.$showVoiceInput, this.$onComposing, this.$visualTransformation, this.$listener, this.$edge, this.$notice, composer, j0.b_2.F(this.$changed | 1), j0.b_2.F(this.$changed1), this.$default);
        return Unit.INSTANCE;
    }
}
