/*
 * Singleton that holds five lambdas created once at class load by wrapping ClipMatcher variants 12
 * to 15 and LanguageDictionaryChecker variant 1 in r0.c_2. The getters always return those same
 * instances.
 */
package app.theme2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ThemeComposables {
    public static final ThemeComposables INSTANCE = new ThemeComposables();
    private static Function3 titleLambda = new r0.c_2(new ClipMatcher(12), false, 1396296590);
    private static Function3 labelLambda = new r0.c_2(new ClipMatcher(13), false, -1640252396);
    private static Function3 iconLambda = new r0.c_2(new ClipMatcher(14), false, -1254389994);
    /**
     * Swatch is the only two-argument lambda here; the other four are Function3.
     */
    private static Function2 swatchLambda = new r0.c_2(new LanguageDictionaryChecker(1), false, -816369893);
    private static Function3 dividerLambda = new r0.c_2(new ClipMatcher(15), false, 1748870290);

    public static Function3 getIconLambda() {
        return iconLambda;
    }

    public static Function3 getLabelLambda() {
        return labelLambda;
    }

    public static Function2 getSwatchLambda() {
        return swatchLambda;
    }

    public static Function3 getTitleLambda() {
        return titleLambda;
    }

    public static Function3 getDividerLambda() {
        return dividerLambda;
    }
}
