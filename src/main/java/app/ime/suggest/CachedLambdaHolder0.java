/*
 * Wraps a SmartbarLambda built with 0 in a ComposableLambda once, during class initialization, so
 * every getCachedLambda call returns that same instance.
 */
package app.ime.suggest;

import composable.ComposableLambda;
import functions.ComposableFunction3;

public final class CachedLambdaHolder0 {

    public static final CachedLambdaHolder0 INSTANCE = new CachedLambdaHolder0();
    private static ComposableFunction3 cachedLambda;

    static {
        SmartbarLambda lambda = new SmartbarLambda(0);
        cachedLambda = new ComposableLambda(lambda, false, -1468026111);
    }

    public static ComposableFunction3 getCachedLambda() {
        return cachedLambda;
    }
}
