/*
 * Keeps one three-argument composable lambda wrapping ActionButtons(6), created at class
 * initialisation; getSignInLabelLambda returns that same object on every call.
 */
package app.ui.compose;

public final class DialogLambdaCache {
    public static final DialogLambdaCache INSTANCE = new DialogLambdaCache();

    private static kotlin.jvm.functions.Function3 signInLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(1290702387, false, new ActionButtons(6));

    public static kotlin.jvm.functions.Function3 getSignInLabelLambda() {
        return signInLabelLambda;
    }
}
