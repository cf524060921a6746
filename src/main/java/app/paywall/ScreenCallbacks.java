/*
 * Holds one composable, built at class load by passing ComposableContent(3), false and 2109144205
 * to r0.c_2, and returns it from getFunction.
 */
package app.paywall;

public final class ScreenCallbacks {
    public static final ScreenCallbacks INSTANCE = new ScreenCallbacks();
    private static Wb.f_2 composable;

    static {
        ComposableContent content = new ComposableContent(3);
        composable = new r0.c_2(content, false, 2109144205);
    }

    public static Wb.f_2 getFunction() {
        return composable;
    }
}
