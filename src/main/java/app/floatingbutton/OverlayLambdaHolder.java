/*
 * Holds one composable lambda, built once at class load by wrapping ComposeContentLambda(9) in
 * c_2. Every getLambda call returns that same instance.
 */
package app.floatingbutton;

import app.ui.compose2.ComposeContentLambda;

import r0.c_2;

import kotlin.jvm.functions.Function3;

public final class OverlayLambdaHolder {

    private static f_2 lambda;

    public static final OverlayLambdaHolder INSTANCE = new OverlayLambdaHolder();

    static {
        OverlayLambdaHolder.lambda = new c_2(new ComposeContentLambda(9), false, -63609016);
    }

    public static f_2 getLambda() {
        return lambda;
    }
}
