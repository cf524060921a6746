/*
 * Deferred composable call that renders one of three composables from arguments captured at
 * construction. invoke takes a composer first and ignores its second argument. The constructor
 * chosen fixes kind: the List constructor sets 0 for ContextUtils.ReplyToneList, the v0.s_2-first
 * constructor sets 1 for MiscUtils.StyledTextSection, and the all-String constructor sets 2 for
 * CloseHelper.ShowInfoDialog. payload and extra are untyped because their contents change with
 * kind.
 */
package app.ui.compose;

import app.dialog.CloseHelper;
import app.ui.misc.MiscUtils;
import app.reply.ContextUtils;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListCallback implements Function2 {
    public final int kind;
    public final String value;
    /**
     * Holds a List for kind 0, an I.o0_2 for kind 1 and a String for kind 2. Each constructor
     * fills it to match the cast that its kind's branch applies in invoke.
     */
    public final Object payload;
    /**
     * Holds the Function1 for kind 0, the Function2 for kind 1 and the second String for kind 2.
     */
    public final Object extra;
    public final long primaryColor;
    public final long secondaryColor;
    public final v0.s_2 modifier;
    public final int changed;

    public ListCallback(String value, String payload, String extra, long primaryColor, long secondaryColor, v0.s_2 modifier, int changed) {
        this.kind = 2;
        this.value = value;
        this.payload = payload;
        this.extra = extra;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.modifier = modifier;
        this.changed = changed;
    }

    public ListCallback(v0.s_2 modifier, String value, long primaryColor, long secondaryColor, I.o0_2 payload, Function2 extra, int changed) {
        this.kind = 1;
        this.modifier = modifier;
        this.value = value;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.payload = payload;
        this.extra = extra;
        this.changed = changed;
    }

    /**
     * value arrives last here but is stored like the other constructors' value, and it is passed
     * last again to ReplyToneList.
     */
    public ListCallback(List list, Function1 function1, long primaryColor, long secondaryColor, v0.s_2 modifier, String value, int changed) {
        this.kind = 0;
        this.payload = list;
        this.extra = function1;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.modifier = modifier;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj4 = this.payload;
        Object obj5 = this.extra;
        long j = this.primaryColor;
        long j2 = this.secondaryColor;
        v0.s_2 modifier = this.modifier;
        switch (this.kind) {
            case 0:
                j0.k composer = (j0.k) obj;
                // changed gets its lowest bit forced on and goes through j0.b_2.F before reaching
                // the composable. All three branches do the same.
                int updateChangedFlags = j0.b_2.F(this.changed | 1);
                String str = this.value;
                ContextUtils.ReplyToneList((List) obj4, (Function1) obj5, j, j2, modifier, str, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                j0.k composer2 = (j0.k) obj;
                int updateChangedFlags2 = j0.b_2.F(this.changed | 1);
                String str2 = this.value;
                // Arguments follow the kind 1 constructor's order, with the composer and the
                // derived flags appended at the end.
                MiscUtils.StyledTextSection(modifier, str2, j, j2, (I.o0_2) obj4, (Function2) obj5, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            // Only kind 2 reaches this branch, since the constructors produce nothing other than
            // 0, 1 or 2. Both payload and extra are therefore Strings here.
            default:
                j0.k composer3 = (j0.k) obj;
                int updateChangedFlags3 = j0.b_2.F(this.changed | 1);
                String str3 = this.value;
                String str4 = (String) obj4;
                String str5 = (String) obj5;
                CloseHelper.ShowInfoDialog(str3, str4, str5, j, j2, modifier, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
