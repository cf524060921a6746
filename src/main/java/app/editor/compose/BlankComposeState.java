/*
 * Stores all the arguments of a ContextUtils.blankCompose call and replays it when invoked with a
 * Composer, returning Unit. Unlike the addConfiguration holder, it carries a k1.y_2 value with an
 * onValueChange callback, plus showLabel and showError switches, and it has no defaults word. The
 * int read from the second invoke argument is discarded; only the stored flag words reach
 * blankCompose.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function2;
import fields.ContextUtils;
import j0.Composer;
import app.pointers.PointerPoolHolder;

public final class BlankComposeState implements Function2 {
    /**
     * ORed with 1 before F in invoke, so the value going in always has bit 0 set; for example 2
     * becomes 3.
     */
    public final int $changed;
    /**
     * Goes through F without alteration.
     */
    public final int $changed1;
    public final X.n0_2 $notice;
    public final boolean $showCloseIcon;
    public final boolean $showVoiceInput;
    public final v0.s_2 $modifier;
    public final PointerPoolHolder $onComposing;
    public final Wb.c_2 $onValueChange;
    public final S.j0_2 $keyboardOptions;
    public final S.i0_2 $keyboardActions;
    public final String $placeholder;
    public final boolean $showLabel;
    public final boolean $showError;
    public final g3.b_2 $visualTransformation;
    public final G.k $listener;
    public final R.a_2 $edge;
    public final k1.y_2 $value;
    public final text.Q_2 $textStyle;
    public final boolean $singleLine;
    public final int $maxLines;

    public BlankComposeState(k1.y_2 value, Wb.c_2 onValueChange, v0.s_2 modifier, boolean showCloseIcon, text.Q_2 textStyle, S.j0_2 keyboardOptions, S.i0_2 keyboardActions, boolean singleLine, int maxLines, String placeholder, boolean showLabel, boolean showError, boolean showVoiceInput, PointerPoolHolder onComposing, g3.b_2 visualTransformation, G.k listener, R.a_2 edge, X.n0_2 notice, int changed, int changed1) {
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$modifier = modifier;
        this.$showCloseIcon = showCloseIcon;
        this.$textStyle = textStyle;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = singleLine;
        this.$maxLines = maxLines;
        this.$placeholder = placeholder;
        this.$showLabel = showLabel;
        this.$showError = showError;
        this.$showVoiceInput = showVoiceInput;
        this.$onComposing = onComposing;
        this.$visualTransformation = visualTransformation;
        this.$listener = listener;
        this.$edge = edge;
        this.$notice = notice;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The arguments follow blankCompose's parameter order. Adjacent booleans such as
        // showLabel, showError and showVoiceInput would still compile if swapped, so keep this
        // order aligned with the constructor.
        ContextUtils.blankCompose(this.$value, this.$onValueChange, this.$modifier, this.$showCloseIcon, this.$textStyle, this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.$maxLines, this.$placeholder, this.$showLabel, this.$showError, this.$showVoiceInput, this.$onComposing, this.$visualTransformation, this.$listener, this.$edge, this.$notice, composer, j0.b_2.F(this.$changed | 1), j0.b_2.F(this.$changed1));
        return Unit.INSTANCE;
    }
}
