/*
 * Singleton that holds four lambdas, each wrapped in r0.c_2 once at class load and handed out
 * through getters, so every caller gets the same instance. Border, toggle and checkbox use
 * LanguageDictionaryChecker variants 2, 3 and 4 as two-argument lambdas, and the footer uses
 * ClipMatcher variant 16 as a three-argument lambda.
 */
package app.theme2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PreviewFooterComposables {
    public static final PreviewFooterComposables INSTANCE = new PreviewFooterComposables();
    private static Function2 borderLambda = new r0.c_2(new LanguageDictionaryChecker(2), false, 1736355387);
    private static Function2 toggleLambda = new r0.c_2(new LanguageDictionaryChecker(3), false, -655714882);
    private static Function3 footerLambda = new r0.c_2(new ClipMatcher(16), false, -1390412521);
    private static Function2 checkboxLambda = new r0.c_2(new LanguageDictionaryChecker(4), false, -2087079936);

    public static Function3 getFooterLambda() {
        return footerLambda;
    }

    public static Function2 getCheckboxLambda() {
        return checkboxLambda;
    }

    public static Function2 getToggleLambda() {
        return toggleLambda;
    }

    public static Function2 getBorderLambda() {
        return borderLambda;
    }
}
