/*
 * Holds three three-argument composable lambdas, each a ComposableLambdaImpl with its own integer
 * key, tracking off and an ActionButtons block, and exposes each through a static getter.
 */
package app.ui.compose;

public final class PreviewLambdaCache {
    public static final PreviewLambdaCache INSTANCE = new PreviewLambdaCache();

    /**
     * Built once at class initialisation from ActionButtons 2, 1 and 3, with one shared instance
     * each.
     */
    private static kotlin.jvm.functions.Function3 cancelLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2123850963, false, new ActionButtons(2));

    private static kotlin.jvm.functions.Function3 resetLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(2002550984, false, new ActionButtons(1));

    private static kotlin.jvm.functions.Function3 applyLabelLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(911475620, false, new ActionButtons(3));

    /**
     * Each getter returns the stored field as is; nothing in this class reassigns the fields, so
     * repeated calls give the same object.
     */
    public static kotlin.jvm.functions.Function3 getCancelLabelLambda() {
        return cancelLabelLambda;
    }

    public static kotlin.jvm.functions.Function3 getResetLabelLambda() {
        return resetLabelLambda;
    }

    public static kotlin.jvm.functions.Function3 getApplyLabelLambda() {
        return applyLabelLambda;
    }
}
