package app.ime.suggest;

import composable.ComposableLambda;
import functions.ComposableFunction3;

/**
 * The lambda is built once at class initialization;
 * CandidatePlacementCompanion.candidatePlacements reads this shared instance.
 */
public final class CachedLambdaHolder1 {

    public static final CachedLambdaHolder1 INSTANCE = new CachedLambdaHolder1();
    private static ComposableFunction3 cachedLambda;

    static {
        SmartbarLambda lambda = new SmartbarLambda(1);
        cachedLambda = new ComposableLambda(lambda, false, -1698024629);
    }

    public static ComposableFunction3 getCachedLambda() {
        return cachedLambda;
    }
}
