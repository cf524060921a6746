/*
 * Holds two three-argument composable lambdas wrapping ActionButtons(4) and ActionButtons(5),
 * built once at class initialisation with distinct keys and tracking off; the getters return those
 * same objects on every call.
 */
package app.ui.compose;

public final class ThemeLambdaCache {
    public static final ThemeLambdaCache INSTANCE = new ThemeLambdaCache();

    private static kotlin.jvm.functions.Function3 resetLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1034973831, false, new ActionButtons(4));

    private static kotlin.jvm.functions.Function3 cancelLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-367591941, false, new ActionButtons(5));

    public static kotlin.jvm.functions.Function3 getResetLabelLambda() {
        return resetLabelLambda;
    }

    public static kotlin.jvm.functions.Function3 getCancelLabelLambda() {
        return cancelLabelLambda;
    }
}
