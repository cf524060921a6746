/*
 * One-argument function that takes an s1.l, keeps the low 32 bits of its a field as an int and
 * passes it to k on the target. The target must be a b0. Every variant does the same.
 */
package app.tryout;

import j0.U_2;
import j0.b0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntActionAdapter implements Function1 {
    public final int variant;
    public final U_2 target;
    public IntActionAdapter(U_2 target, int variant) { this.variant = variant; this.target = target; }
    @Override public final Object invoke(Object p1) {
        int size = variant;
        s1.l state = (s1.l) p1;
        switch (size) {
            case 0:
                // For example, a = 0x0000000500000003 masks to 3, so k receives 3 and the high
                // half is dropped.
                int index = (int) (state.a & 0xFFFFFFFFL);
                ((b0) target).k(index);
                return Unit.INSTANCE;
            default:
                int m = (int) (state.a & 0xFFFFFFFFL);
                ((b0) target).k(m);
                return Unit.INSTANCE;
        }
    }
}
