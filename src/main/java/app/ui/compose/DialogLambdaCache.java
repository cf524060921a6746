package app.ui.compose;

public final class DialogLambdaCache {
    public static final DialogLambdaCache INSTANCE = new DialogLambdaCache();

    /**
     * Built once at class initialisation and shared by every caller.
     */
    private static Wb.f_2 dialogLambda = new r0.c_2(new ActionButtons(6), false, 1290702387);

    public static Wb.f_2 getDialogLambda() {
        return dialogLambda;
    }
}
