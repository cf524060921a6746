/*
 * Keeps one two-argument composable lambda wrapping NavIconLambda(1), created at class
 * initialisation and returned unchanged by getCloseIconLambda.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function2;

public final class ComposeLambdaCache {
    public static final ComposeLambdaCache INSTANCE = new ComposeLambdaCache();

    private static Function2 closeIconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(478952710, false, new NavIconLambda(1));

    public static Function2 getCloseIconLambda() {
        return closeIconLambda;
    }
}
