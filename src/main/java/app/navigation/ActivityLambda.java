/*
 * Runs one of several composable bodies for MainActivity, chosen by the mode field, each time
 * invoke receives a Composer and an int flags value. Modes 0, 1 and 2 forward straight to
 * MainActivity methods. Mode 3 builds a nested ActivityLambda with mode 4, which has no case of
 * its own and so runs the default branch: CloseHelper.render, then composeRoot. The guarded
 * branches run their body only when P on the composer returns true, and call S otherwise.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import com.syrono.ai.keyboard.app.MainActivity;
import helpers.CloseHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityLambda implements Function2 {
    // Selects which composable body this lambda runs.
    public final int mode;
    public final MainActivity activity;

    /**
     * The mode argument is not stored; to reach modes 1 to 4, use the three-argument constructor
     * below.
     */
    public ActivityLambda(final MainActivity activity, final int mode) {
        // This overload always runs the first body.
        this.mode = 0;
        this.activity = activity;
    }

    public final Object invoke(final Object o, final Object o2) {
        final Unit unit = Unit.INSTANCE;
        final int mode = this.mode;
        final MainActivity activity = this.activity;
        final Composer composer = (Composer) o;
        final int intValue = (int) o2;
        switch (mode) {
            default: {
                final DisplayCheckCoroutine companion = MainActivity.Companion;
                final j0.o_2 composerImpl = (j0.o_2) composer;
                // Flags example: 2 gives P the arguments (0, false) and 3 gives (1, true); the
                // body runs only when P returns true.
                if (composerImpl.P(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    CloseHelper.render((Composer) composerImpl, 0);
                    activity.composeRoot((Composer) composerImpl, 0);
                    return unit;
                }
                composerImpl.S();
                return unit;
            }
            case 3: {
                final DisplayCheckCoroutine companion2 = MainActivity.Companion;
                final j0.o_2 composerImpl2 = (j0.o_2) composer;
                if (composerImpl2.P(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    // The nested lambda uses mode 4, so when it runs it falls into the default
                    // branch above.
                    a.a_2.j(null, null, ((X.N_2) composerImpl2.k(X.P_2.a)).a(), 0L, null, 0.0f, r0.d_2.e(-1087781131, new ActivityLambda(activity, 4, (byte) 0), composerImpl2), composerImpl2, 1572864, 59);
                    return unit;
                }
                composerImpl2.S();
                return unit;
            }
            case 2: {
                MainActivity.composeContent(activity, composer, (int) o2);
                return unit;
            }
            case 1: {
                MainActivity.composeHost(activity, composer, (int) o2);
                return unit;
            }
            case 0: {
                final DisplayCheckCoroutine companion4 = MainActivity.Companion;
                // Calls composeRoot without the P check and passes j0.b_2.F(1) instead of the
                // received flags.
                activity.composeRoot((Composer) o, j0.b_2.F(1));
                return unit;
            }
        }
    }

    /**
     * The byte only sets this signature apart from the two-argument one; here the given mode is
     * kept, so values such as 3 and 4 reach their branches.
     */
    public ActivityLambda(final MainActivity activity, final int mode, final byte marker) {
        this.mode = mode;
        this.activity = activity;
    }
}
