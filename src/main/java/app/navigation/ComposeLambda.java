/*
 * Builds the chain of composables that ends in MainActivity.composeNavHost, one variant per step,
 * each holding the same owner, activity and callback. Variant 0 wraps variant 1 in
 * TransitionStatesProvider.ProvideTransitionStates. Variant 1 looks up the ok, cancel and default
 * action strings and passes them, together with a variant-2 lambda, to DialogStrings.provide. Any
 * other variant calls composeNavHost. Variants 0 and 1 run their body only when P on the composer
 * returns true for the flag bits, and call S otherwise.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import com.syrono.ai.keyboard.app.MainActivity;
import dialog.DialogStrings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import res.Strings;
import text.StringResources;
import app.transition.TransitionStatesProvider;

public final class ComposeLambda implements Function2 {
    // Selects which composable body this lambda runs.
    public final int variant;
    public final L3.D_2 owner;
    public final MainActivity activity;
    public final Jb.h_2 callback;

    /**
     * Every nested lambda gets these three references unchanged, so composeNavHost receives the
     * same owner, activity and callback given here.
     */
    public ComposeLambda(final L3.D_2 owner, final MainActivity activity, final Jb.h_2 callback, final int variant) {
        this.variant = variant;
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    public final Object invoke(final Object o, final Object o2) {
        final Unit unit = Unit.INSTANCE;
        final MainActivity activity = this.activity;
        final int variant = this.variant;
        final Jb.h_2 callback = this.callback;
        final L3.D_2 owner = this.owner;
        switch (variant) {
            case 0: {
                final Composer composer = (Composer) o;
                final int intValue = (int) o2;
                final DisplayCheckCoroutine companion = MainActivity.Companion;
                final j0.o_2 composerImpl = (j0.o_2) composer;
                if (composerImpl.P(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    // Creates the variant-1 step through r0.d_2.e, so the next link of the chain
                    // runs inside the transition provider.
                    TransitionStatesProvider.ProvideTransitionStates(false, r0.d_2.e(-257474216, new ComposeLambda(owner, activity, callback, 1), composerImpl), composerImpl, 432);
                    return unit;
                }
                composerImpl.S();
                return unit;
            }
            case 1: {
                final Composer composer2 = (Composer) o;
                final int intValue2 = (int) o2;
                final DisplayCheckCoroutine companion2 = MainActivity.Companion;
                final j0.o_2 composerImpl2 = (j0.o_2) composer2;
                if (composerImpl2.P(intValue2 & 0x1, (intValue2 & 0x3) != 0x2)) {
                    // The three labels are passed in the order ok, cancel, default, each looked up
                    // with an empty argument array, followed by the variant-2 lambda that reaches
                    // composeNavHost.
                    DialogStrings.provide(StringResources.stringRes(Strings.action__ok, new Jb.k[0], composerImpl2), StringResources.stringRes(Strings.action__cancel, new Jb.k[0], composerImpl2), StringResources.stringRes(Strings.action__default, new Jb.k[0], composerImpl2), r0.d_2.e(813666191, new ComposeLambda(owner, activity, callback, 2), composerImpl2), composerImpl2, 3072);
                    return unit;
                }
                composerImpl2.S();
                return unit;
            }
            default: {
                // Reached for variant 2 and for any other value; it forwards the raw flags without
                // the P check used by the other two variants.
                MainActivity.composeNavHost(owner, activity, callback, (Composer) o, (int) o2);
                return unit;
            }
        }
    }
}
