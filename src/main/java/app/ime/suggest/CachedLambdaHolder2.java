/*
 * Wraps a SmartbarLambda built with 2 in a ComposableLambda once, during class initialization, so
 * every getCachedLambda call returns that same instance.
 */
package app.ime.suggest;

import composable.ComposableLambda;
import functions.ComposableFunction3;

public final class CachedLambdaHolder2 {

    public static final CachedLambdaHolder2 INSTANCE = new CachedLambdaHolder2();
    private static ComposableFunction3 cachedLambda;

    static {
        SmartbarLambda lambda = new SmartbarLambda(2);
        cachedLambda = new ComposableLambda(lambda, false, -1933801158);
    }

    public static ComposableFunction3 getCachedLambda() {
        return cachedLambda;
    }
}
