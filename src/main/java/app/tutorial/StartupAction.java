/*
 * Adapts e_2 to render TutorialScreen: invoke() casts its first argument to j0.k, ignores the
 * second, passes j0.b_2.F(1) and returns B_2.a.
 */
package app.tutorial;

import Jb.B_2;

import Wb.e_2;

public final class StartupAction implements e_2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        TutorialScreenKt.TutorialScreen((j0.k) composer, j0.b_2.F(1));
        return B_2.a;
    }
}
