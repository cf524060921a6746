/*
 * Reads a View through the composer, reuses or creates a TransitionStates, and passes the view and
 * states to j0.b_2.c. It then pairs states with defaultStatesLocal and hands that with content to
 * j0.b_2.b. In both branches the tail attaches a g0.O1 to the scope returned by t(), unless that
 * scope is null.
 */
package app.transition;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import j0.W0;
import j0.n0_2;
import j0.o0_2;

public abstract class TransitionStatesProvider {
    public static final W0 defaultStatesLocal;

    static {
        W0 compositionLocalOf =
                new W0(DefaultProviders.INSTANCE);

        defaultStatesLocal = compositionLocalOf;
    }

    public static final void ProvideTransitionStates(boolean enabled, r0.c_2 content, j0.k composer, int changed) {
        j0.o_2 composerImpl = (j0.o_2) composer;
        composerImpl.a0(-1609298763);
        int dirty = changed | 6;
        // Java applies & before ^, so this passes only when dirty & 0x2db equals 0x92 and B() also
        // returns true. For example, changed = 0 gives dirty = 0x6, and 0x6 & 0x2db = 0x2, which
        // differs from 0x92, so the else branch runs.
        if ((dirty & 0x2db ^ 0x92) == 0 && composerImpl.B()) {
            composerImpl.S();
        } else {
            View view = (View) composerImpl.k(AndroidCompositionLocals_androidKt.f);
            composerImpl.Z(-3687241);
            Object remembered = composerImpl.M();
            // A new TransitionStates is built and passed to j0() only when M() returns j0.j_2.a;
            // any other result is cast and reused.
            if (remembered == j0.j_2.a) {
                remembered = new TransitionStates();
                composerImpl.j0(remembered);
            }
            composerImpl.p(false);
            n0_2[] provided = new n0_2[1];
            TransitionStates states = (TransitionStates) remembered;
            j0.b_2.c(view, new j1.j_2(2, view, states), composerImpl);
            provided[0] = defaultStatesLocal.a(states);
            j0.b_2.b(provided, r0.d_2.b(composerImpl, -819899147, new K.h_2(content, dirty, 4)), composerImpl, 56);
            // Overwrites the parameter, so g0.O1 gets true after this branch and the caller's own
            // value after the skip path.
            enabled = true;
        }

        o0_2 scope = composerImpl.t();
        if (scope == null) {
            return;
        }

        scope.d = new g0.O1(enabled, content, changed);
    }
}
