package app.signin;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.currency.KeyInputController;

/**
 * The default branch of {@link PreferenceWriter} as the first commit had it, moved here unchanged: nothing builds a
 * PreferenceWriter of that mode (ServiceFactory builds mode 0), and KeyInputController.getActiveState().setActive(..)
 * stands nowhere in that form. This file stays out of the build.
 */
public final class PreferenceWriterLeftovers implements Function1 {
    public final Lazy prefs;
    public final int mode;

    public PreferenceWriterLeftovers(Lazy lazy, int i) {
        this.mode = i;
        this.prefs = lazy;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            default: {
                // The touch argument is never inspected. Any event deactivates the input state.
                ((KeyInputController) prefs.getValue()).getActiveState().setActive(false);
                return Unit.INSTANCE;
            }
        }
    }
}
