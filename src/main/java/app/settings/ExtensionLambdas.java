/*
 * Builds two composable lambdas once, when the class loads, each wrapping a ScreenContentLambda
 * with its own variant number and key, and returns the same two instances from its static getters
 * on every call.
 */
package app.settings;

import app.keyboard.animation.ScreenContentLambda;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;

public final class ExtensionLambdas {

    public static final ExtensionLambdas INSTANCE = new ExtensionLambdas();

    private static Function2 firstLambda =
            new ComposableLambdaImpl(84224292, false, new ScreenContentLambda(24));
    private static Function2 secondLambda =
            new ComposableLambdaImpl(1797050924, false, new ScreenContentLambda(25));


    public static Function2 getSecondLambda() {
        return secondLambda;
    }

    public static Function2 getFirstLambda() {
        return firstLambda;
    }
}
