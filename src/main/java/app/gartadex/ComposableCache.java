package app.gartadex;

import app.grammar.LambdaDispatcher;

public final class ComposableCache {

    public static final ComposableCache INSTANCE = new ComposableCache();

    // Shared composable lambda instance, created once with a fixed key.
    private static Wb.Function2 cachedLambda;

    static {
        LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(28);
        // Created once when the class loads, so every getLambda call returns this same instance.
        cachedLambda = new r0.c_2(lambdaDispatcher, false, 2037523630);
    }

    public static Wb.Function2 getLambda() {
        return cachedLambda;
    }
}
