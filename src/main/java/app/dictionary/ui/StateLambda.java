/*
 * Packs the arguments for one of three composable calls into a two-argument function. The variant
 * fixed by each constructor picks the call, and invoke casts the shared fields back to that call's
 * types. Only the composer argument is used; every branch ignores the second invoke argument.
 */
package app.dictionary.ui;

import app.paywall.PlanConstants;
import app.paywall.ShareScreenKt;
import app.compose.util.AppHelpers;
import app.theme2.ThemeScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateLambda implements Function2 {
    /**
     * item, handler and content change type by variant. item is a list, a Function0 or a
     * PlanConstants, and content is a Function1, an r0.c_2 or a v0.s_2.
     */
    public final int variant;
    public final boolean flag;
    public final Function0 action;
    public final Object item;
    public final Function handler;
    public final String label;
    public final Object content;
    public final int number;

    public StateLambda(int i, Function0 function0, Function0 function02, Function0 function03, String str,
            r0.c_2 composableLambda, boolean z) {
        this.variant = 1;
        this.flag = z;
        this.action = function0;
        this.item = function02;
        this.handler = function03;
        this.label = str;
        this.content = composableLambda;
        this.number = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                j0.k composer = (j0.k) obj;
                // Variant 0 passes F of the constant 1 and gives number as its own first argument,
                // while variants 1 and 2 feed number | 1 into F. For example, number 4 gives 5.
                int changed = j0.b_2.F(1);
                Function1 function1 = (Function1) content;
                AppHelpers.WordSearchResults(number, (List) item, label, flag, (Function1) handler, function1, action,
                        composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                j0.k composer = (j0.k) obj;
                int changed = j0.b_2.F(number | 1);
                // The argument order differs from the field order: the changed value comes first,
                // and the composer sits between the Function0 handlers and the label.
                ThemeScreenKt.ThemeCardContainer(changed, action, (Function0) item, (Function0) handler, composer,
                        label, (r0.c_2) content, flag);
                return Unit.INSTANCE;
            }
            default: {
                j0.k composer = (j0.k) obj;
                int changed = j0.b_2.F(number | 1);
                ShareScreenKt.ShareStatusContent(label, (PlanConstants) item, flag, (Function1) handler, action,
                        (v0.s_2) content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Variant 0 constructor. number holds the first int, and the trailing int is not stored.
     */
    public StateLambda(int i, List list, String str, boolean z, Function1 function1, Function1 function12,
            Function0 function0, int i2) {
        this.variant = 0;
        this.number = i;
        this.item = list;
        this.label = str;
        this.flag = z;
        this.handler = function1;
        this.content = function12;
        this.action = function0;
    }

    /**
     * Variant 2 constructor. The trailing int becomes number, which invoke combines with 1.
     */
    public StateLambda(String str, PlanConstants planConstants, boolean z, Function1 function1, Function0 function0,
            v0.s_2 modifier, int i) {
        this.variant = 2;
        this.label = str;
        this.item = planConstants;
        this.flag = z;
        this.handler = function1;
        this.action = function0;
        this.content = modifier;
        this.number = i;
    }
}
