/*
 * Zero-argument action with two unrelated behaviours, picked by constructor. Kind 0 runs the
 * stored Function0, then shows a toast for the resource id in value using the stored Context, and
 * returns Unit. Kind 1 instead returns a wc.h_2 array of length value, building each entry from
 * the stored prefix string and the yc.u_2 in secondary.
 */
package app.ui.compose;

import android.content.Context;
import app.holder.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareTextAction implements Function0 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final int value;

    public ShareTextAction(int i, Function0 function0, Context context) {
        this.kind = 0;
        this.primary = function0;
        this.secondary = context;
        this.value = i;
    }

    public ShareTextAction(int i, String str, yc.u_2 descriptor) {
        this.kind = 1;
        this.value = i;
        this.primary = str;
        this.secondary = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.primary).invoke();
                // The toast appears only after the stored action returns. If that action throws,
                // no toast is shown.
                UiHelpers.makeToastFromResource((Context) this.secondary, this.value);
                return Unit.INSTANCE;
            default:
                int count = this.value;
                // One child descriptor per element, named "<serialName>.<elementName>".
                wc.h_2[] descriptors = new wc.h_2[count];
                // For example, with value 2 and primary "p", the names built are "p." + e[0] and
                // "p." + e[1]. A value larger than the length of e throws
                // ArrayIndexOutOfBoundsException, and a value of 0 returns an empty array.
                for (int i2 = 0; i2 < count; i2++) {
                    descriptors[i2] = t2.h_2.d((String) this.primary + "." + ((yc.u_2) this.secondary).e[i2], wc.l.e, new wc.h_2[0]);
                }
                return descriptors;
        }
    }
}
