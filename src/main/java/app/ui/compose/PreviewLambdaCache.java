package app.ui.compose;

public final class PreviewLambdaCache {
    public static final PreviewLambdaCache INSTANCE = new PreviewLambdaCache();

    /**
     * The getters do not follow ActionButtons order: first uses 2, second uses 1 and third uses 3.
     * Each is built once at class initialisation.
     */
    private static Wb.f_2 firstPreviewLambda = new r0.c_2(new ActionButtons(2), false, -2123850963);

    private static Wb.f_2 secondPreviewLambda = new r0.c_2(new ActionButtons(1), false, 2002550984);

    private static Wb.f_2 thirdPreviewLambda = new r0.c_2(new ActionButtons(3), false, 911475620);

    public static Wb.f_2 getFirstPreviewLambda() {
        return firstPreviewLambda;
    }

    public static Wb.f_2 getSecondPreviewLambda() {
        return secondPreviewLambda;
    }

    public static Wb.f_2 getThirdPreviewLambda() {
        return thirdPreviewLambda;
    }
}
