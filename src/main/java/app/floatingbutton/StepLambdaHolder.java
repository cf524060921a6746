package app.floatingbutton;

import app.ui.compose2.ComposeContentLambda;

import r0.c_2;

import kotlin.jvm.functions.Function3;

public final class StepLambdaHolder {

    private static f_2 lambda;

    public static final StepLambdaHolder INSTANCE = new StepLambdaHolder();

    static {
        // This is created once at class load, so the same instance is always returned.
        StepLambdaHolder.lambda = new c_2(new ComposeContentLambda(11), false, 1640616558);
    }

    public static f_2 getLambda() {
        return lambda;
    }
}
