/*
 * Zero-argument provider that reads one NoteDraft value chosen by $ti and hands a String to
 * j0.b_2.v, returning its result.
 */
package app.gartadex;

import notedraft.NoteDraft;

import java.util.List;

public final class TextProviderLambda implements Wb.Function0 {
    public final int $ti;
    public final NoteDraft $vm;

    public TextProviderLambda(NoteDraft vm, int ti) {
        this.$ti = ti;
        this.$vm = vm;
    }

    @Override
    public final Object invoke() {
        switch (this.$ti) {
            case 0:
                return j0.b_2.v(this.$vm.d());
            case 1:
                return j0.b_2.v(this.$vm.j());
            case 2:
                return j0.b_2.v(this.$vm.i());
            case 3: {
                String value = this.$vm.b();
                // Cases 3, 5 and 6 turn a null getter result into an empty string before the call.
                return j0.b_2.v(value != null ? value : "");
            }
            case 4: {
                List list = this.$vm.f();
                // Kb.n_2.S0 runs with "\n" and 62 only when f() returns a non-null list; a null
                // list, or a null S0 result, gives an empty string.
                String joined = list != null ? Kb.n_2.S0(list, "\n", null, null, null, 62) : null;
                return j0.b_2.v(joined != null ? joined : "");
            }
            case 5: {
                String value = this.$vm.c();
                return j0.b_2.v(value != null ? value : "");
            }
            case 6: {
                String value = this.$vm.e();
                return j0.b_2.v(value != null ? value : "");
            }
            case 7:
                return j0.b_2.v(Kb.n_2.S0(this.$vm.h(), "\n", null, null, null, 62));
            default:
                return j0.b_2.v(this.$vm.g());
        }
    }
}
