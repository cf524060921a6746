/*
 * Wraps SupportComposablesKt.HomeScreen for a back-stack entry as a two-argument composable lambda
 * with two modes. Mode 0 runs HomeScreen only when P on the composer returns true for the flag
 * bits, and calls S otherwise. Mode 1 calls HomeScreen directly.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.home.SupportComposablesKt;

public final class ModeLambda implements Function2 {
    public final int mode;
    public final L3.k host;

    /**
     * This constructor always gives mode 0, the guarded branch.
     */
    public ModeLambda(final L3.k backStackEntry) {
        this.mode = 0;
        this.host = backStackEntry;
    }

    public final Object invoke(final Object o, final Object o2) {
        final int mode = this.mode;
        boolean changed = false;
        switch (mode) {
            default: {
                final Composer composer = (Composer) o;
                // Re-runs the screen with forced recomposition flags.
                SupportComposablesKt.HomeScreen(this.host, composer, j0.b_2.F(1));
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer2 = (Composer) o;
                final int intValue3 = (int) o2;
                // changed is true unless the low two flag bits equal 2. Example: flags 2 gives
                // false and 3 gives true.
                if ((intValue3 & 0x3) != 0x2) {
                    changed = true;
                }
                if (((j0.o_2) composer2).P(intValue3 & 0x1, changed)) {
                    SupportComposablesKt.HomeScreen(this.host, composer2, 0);
                }
                else {
                    ((j0.o_2) composer2).S();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The mode argument is not stored; this constructor always gives mode 1, which runs the
     * default branch.
     */
    public ModeLambda(final L3.k backStackEntry, final int mode) {
        this.mode = 1;
        this.host = backStackEntry;
    }
}
