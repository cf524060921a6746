/*
 * Builds one ComposableLambdaImpl when the class loads, with a LambdaDispatcher(28) body and false
 * as its second argument, and returns that same object from every getLambda call.
 */
package app.gartadex;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.grammar.LambdaDispatcher;
import kotlin.jvm.functions.Function2;

public final class ComposableCache {

    public static final ComposableCache INSTANCE = new ComposableCache();

    // Shared composable lambda instance, created once with a fixed key.
    private static Function2 cachedLambda;

    static {
        LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(28);
        cachedLambda = new ComposableLambdaImpl(2037523630, false, lambdaDispatcher);
    }

    public static Function2 getLambda() {
        return cachedLambda;
    }
}
