/*
 * Keeps one composable lambda, created at class load from ComposeContentLambda(10) wrapped in c_2.
 * Every getLambda call returns that same instance.
 */
package app.floatingbutton;

import app.ui.compose2.ComposeContentLambda;

import r0.c_2;

import kotlin.jvm.functions.Function3;

public final class PermissionLambdaHolder {

    private static f_2 lambda;

    public static final PermissionLambdaHolder INSTANCE = new PermissionLambdaHolder();

    static {
        PermissionLambdaHolder.lambda = new c_2(new ComposeContentLambda(10), false, -147253054);
    }

    public static f_2 getLambda() {
        return lambda;
    }
}
