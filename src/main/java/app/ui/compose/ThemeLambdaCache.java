package app.ui.compose;

public final class ThemeLambdaCache {
    public static final ThemeLambdaCache INSTANCE = new ThemeLambdaCache();

    /**
     * Built once at class initialisation from ActionButtons 4 and 5, with one shared instance
     * each.
     */
    private static Wb.f_2 firstThemeLambda = new r0.c_2(new ActionButtons(4), false, -1034973831);

    private static Wb.f_2 secondThemeLambda = new r0.c_2(new ActionButtons(5), false, -367591941);

    public static Wb.f_2 getFirstThemeLambda() {
        return firstThemeLambda;
    }

    public static Wb.f_2 getSecondThemeLambda() {
        return secondThemeLambda;
    }
}
