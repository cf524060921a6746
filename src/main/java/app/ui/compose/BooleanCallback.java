/*
 * Deferred composable call that re-renders one of two ContextUtils composables with arguments
 * captured at construction. invoke receives a composer as its first argument; the second is
 * ignored. The text constructor sets kind 0 and later renders ClickableTextRow; the modifier
 * constructor sets kind 1 and renders ReplyToneSelector. The fields are shared between the two
 * shapes, so modifier holds either the row text or a v0.s_2, and typography holds either a v0.p_2
 * or a ReplyTone.
 */
package app.ui.compose;

import app.reply.ContextUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BooleanCallback implements Function2 {
    public final int kind;
    public final Object modifier;
    public final Function0 onClick;
    public final long primaryColor;
    public final long secondaryColor;
    public final Object typography;
    public final boolean enabled;
    public final int changed;

    public BooleanCallback(String text, Function0 onClick, long primaryColor, long secondaryColor, v0.p_2 typography, boolean enabled, int changed) {
        this.kind = 0;
        this.modifier = text;
        this.onClick = onClick;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.typography = typography;
        this.enabled = enabled;
        this.changed = changed;
    }

    public BooleanCallback(v0.s_2 modifier, boolean enabled, ReplyTone replyTone, long primaryColor, long secondaryColor, Function0 onClick, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.typography = replyTone;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind is fixed by the constructor used, so each cast below matches what that constructor
        // stored. Kind 1 reaches the default branch.
        int i = this.kind;
        Function0 onClick = this.onClick;
        Object obj4 = this.modifier;
        switch (i) {
            case 0:
                j0.k composer = (j0.k) obj;
                // changed is passed through j0.b_2.F with its lowest bit forced on, and the result
                // is handed to the composable. The default branch does the same.
                int updateChangedFlags = j0.b_2.F(this.changed | 1);
                ContextUtils.ClickableTextRow((String) obj4, onClick, this.primaryColor, this.secondaryColor, (v0.p_2) this.typography, this.enabled, composer, updateChangedFlags);
                break;
            default:
                j0.k composer2 = (j0.k) obj;
                int updateChangedFlags2 = j0.b_2.F(this.changed | 1);
                long j = this.secondaryColor;
                ContextUtils.ReplyToneSelector((v0.s_2) obj4, this.enabled, (ReplyTone) this.typography, this.primaryColor, j, onClick, composer2, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
