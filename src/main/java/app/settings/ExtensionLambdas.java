package app.settings;

import app.keyboard.animation.ScreenContentLambda;

import lambdas.ComposableLambdaHolder;

import kotlin.jvm.functions.Function2;

/**
 * Holds two composable lambdas, each created once when the class loads.
 */
public final class ExtensionLambdas {

    public static final ExtensionLambdas INSTANCE = new ExtensionLambdas();

    private static Function2 firstLambda =
            new ComposableLambdaHolder(new ScreenContentLambda(24), false, 84224292);
    private static Function2 secondLambda =
            new ComposableLambdaHolder(new ScreenContentLambda(25), false, 1797050924);


    /**
     * Returns the same shared instance on every call.
     */
    public static Function2 getSecondLambda() {
        return secondLambda;
    }

    public static Function2 getFirstLambda() {
        return firstLambda;
    }
}
