package app.ui.compose;

public final class PreviewLambdaCache {
    public static final PreviewLambdaCache INSTANCE = new PreviewLambdaCache();

    /**
     * The getters do not follow ActionButtons order: first uses 2, second uses 1 and third uses 3.
     * Each is built once at class initialisation.
     */
    private static kotlin.jvm.functions.Function3 firstPreviewLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2123850963, false, new ActionButtons(2));

    private static kotlin.jvm.functions.Function3 secondPreviewLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(2002550984, false, new ActionButtons(1));

    private static kotlin.jvm.functions.Function3 thirdPreviewLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(911475620, false, new ActionButtons(3));

    public static kotlin.jvm.functions.Function3 getFirstPreviewLambda() {
        return firstPreviewLambda;
    }

    public static kotlin.jvm.functions.Function3 getSecondPreviewLambda() {
        return secondPreviewLambda;
    }

    public static kotlin.jvm.functions.Function3 getThirdPreviewLambda() {
        return thirdPreviewLambda;
    }
}
