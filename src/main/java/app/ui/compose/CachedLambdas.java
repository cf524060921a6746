package app.ui.compose;

import kotlin.jvm.functions.Function2;

/**
 * Each lambda is built once during class initialisation, and every getter call returns that same
 * instance.
 */
public final class CachedLambdas {
    public static final CachedLambdas INSTANCE = new CachedLambdas();

    private static Wb.f_2 darkModeLambda = new r0.c_2(new ActionButtons(0), false, -875489955);

    private static Function2 settingsLambda = new r0.c_2(new NavIconLambda(0), false, 1200539706);

    public static Wb.f_2 getDarkModeLambda() {
        return darkModeLambda;
    }

    public static Function2 getSettingsLambda() {
        return settingsLambda;
    }
}
