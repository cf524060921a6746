/*
 * Holds two shared Function2 values, each built once at class load by wrapping a
 * ScreenContentLambda (variants 9 and 10) in r0.c_2 with a fixed integer; the getters return those
 * same instances on every call.
 */
package app.clipboard;

import app.home.ScreenContentLambda;

import kotlin.jvm.functions.Function2;

public final class SettingsLambdas {
    public static final SettingsLambdas INSTANCE = new SettingsLambdas();
    private static Function2 lambda1 = new r0.c_2(new ScreenContentLambda(9), false, -1519838770);
    private static Function2 lambda2 = new r0.c_2(new ScreenContentLambda(10), false, -1805420842);

    public static Function2 getLambda1() {
        return lambda1;
    }

    public static Function2 getLambda2() {
        return lambda2;
    }
}
