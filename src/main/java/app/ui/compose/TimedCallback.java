/*
 * Deferred composable call that renders one of three composables from arguments captured at
 * construction. invoke takes a composer first and ignores its second argument. The ReplyTone
 * constructor sets kind 0 for ContextUtils.ReplyToneButton. The String and r2.i_2 constructor sets
 * kind 1 for EmojiItem.Render. The constructor taking two Function0 values sets kind 2 for
 * VoiceComposables.TextWithAction. content, action and extra change type with kind and are cast
 * back in invoke.
 */
package app.ui.compose;

import app.emoji.EmojiItem;
import app.reply.ContextUtils;
import app.rennebex.VoiceComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TimedCallback implements Function2 {
    public final int kind;
    public final long value;
    public final long secondValue;
    /**
     * Holds a ReplyTone for kind 0 and a String for kinds 1 and 2.
     */
    public final Object content;
    /**
     * Holds a Function1 for kind 0, an r2.i_2 for kind 1 and the first Function0 for kind 2.
     */
    public final Object action;
    /**
     * Holds a v0.p_2 for kind 0, a v0.s_2 for kind 1 and the second Function0 for kind 2.
     */
    public final Object extra;
    public final int changed;

    /**
     * Only changed is kept from the two trailing ints; the parameter i is not stored.
     */
    public TimedCallback(long value, long secondValue, String content, Function0 action, Function0 extra, int i, int changed) {
        this.kind = 2;
        this.value = value;
        this.secondValue = secondValue;
        this.content = content;
        this.action = action;
        this.extra = extra;
        this.changed = changed;
    }

    public TimedCallback(ReplyTone replyTone, Function1 function1, long value, long secondValue, v0.p_2 modifier, int changed) {
        this.kind = 0;
        this.content = replyTone;
        this.action = function1;
        this.value = value;
        this.secondValue = secondValue;
        this.extra = modifier;
        this.changed = changed;
    }

    public TimedCallback(String str, r2.i_2 style, v0.s_2 modifier, long value, long secondValue, int changed) {
        this.kind = 1;
        this.content = str;
        this.action = style;
        this.extra = modifier;
        this.value = value;
        this.secondValue = secondValue;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.content;
        switch (i) {
            case 0:
                j0.k composer = (j0.k) obj;
                // changed gets its lowest bit forced on and goes through j0.b_2.F before reaching
                // ReplyToneButton. Kind 1 does the same.
                updateChangedFlags = j0.b_2.F(this.changed | 1);
                long j = this.secondValue;
                v0.p_2 modifier = (v0.p_2) this.extra;
                ContextUtils.ReplyToneButton((ReplyTone) obj3, (Function1) this.action, this.value, j, modifier, composer, updateChangedFlags);
                break;
            case 1:
                j0.k composer2 = (j0.k) obj;
                updateChangedFlags = j0.b_2.F(this.changed | 1);
                long j3 = this.value;
                long j4 = this.secondValue;
                EmojiItem.Render((String) obj3, (r2.i_2) this.action, (v0.s_2) this.extra, j3, j4, composer2, updateChangedFlags);
                break;
            // Only kind 2 reaches this branch, since no constructor sets any other value.
            default:
                j0.k composer3 = (j0.k) obj;
                // Unlike the other kinds, this branch passes j0.b_2.F(1) rather than a value
                // derived from changed. changed itself is handed on unchanged as the final
                // argument.
                int updateChangedFlags2 = j0.b_2.F(1);
                String str = (String) obj3;
                Function0 extra = (Function0) this.extra;
                VoiceComposables.TextWithAction(this.value, this.secondValue, str, (Function0) this.action, extra, composer3, updateChangedFlags2, this.changed);
                break;
        }
        return unit;
    }
}
