/*
 * Holds two composable lambdas, each built once when the class initialises. One is a
 * three-argument lambda wrapping ActionButtons(0) and the other is a two-argument lambda wrapping
 * NavIconLambda(0), and each is exposed through a static getter.
 */
package app.ui.compose;

import kotlin.jvm.functions.Function2;

public final class CachedLambdas {
    public static final CachedLambdas INSTANCE = new CachedLambdas();

    private static kotlin.jvm.functions.Function3 emptyLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-875489955, false, new ActionButtons(0));

    private static Function2 backIconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1200539706, false, new NavIconLambda(0));

    public static kotlin.jvm.functions.Function3 getEmptyLabelLambda() {
        return emptyLabelLambda;
    }

    public static Function2 getBackIconLambda() {
        return backIconLambda;
    }
}
