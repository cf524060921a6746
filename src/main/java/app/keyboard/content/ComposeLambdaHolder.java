/*
 * Builds two r0.c_2 wrappers once, during class initialisation, around ScreenLambda tags 15 and
 * 14. Its two static getters always hand out those same two instances.
 */
package app.keyboard.content;

import app.grammar.ScreenLambda;

public final class ComposeLambdaHolder {
    public static final ComposeLambdaHolder INSTANCE = new ComposeLambdaHolder();
    private static Wb.f_2 lambdaAlternate;
    private static Wb.f_2 lambdaDefault;

    public static Wb.f_2 getLambdaDefault() {
        return lambdaDefault;
    }

    public static Wb.f_2 getLambdaAlternate() {
        return lambdaAlternate;
    }

    static {
        ScreenLambda alternateContent = new ScreenLambda(14);
        lambdaAlternate = new r0.c_2(alternateContent, false, -38465336);
        ScreenLambda defaultContent = new ScreenLambda(15);
        lambdaDefault = new r0.c_2(defaultContent, false, -1489961359);
    }
}
