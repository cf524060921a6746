/*
 * Builds a ComposableLambdaImpl around a SmartbarLambda made with 1, once in the static
 * initializer. getCachedLambda returns that single instance, which CandidatePlacementCompanion
 * turns into list entries.
 */
package app.ime.suggest;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function3;

public final class CandidatePlacementEntriesHolder {

    public static final CandidatePlacementEntriesHolder INSTANCE = new CandidatePlacementEntriesHolder();
    private static Function3 cachedLambda;

    static {
        SmartbarLambda lambda = new SmartbarLambda(1);
        cachedLambda = new ComposableLambdaImpl(-1698024629, false, lambda);
    }

    public static Function3 getCachedLambda() {
        return cachedLambda;
    }
}
