/*
 * Holds one composable lambda, built at class load from TextContentLambda index 2 and a fixed key.
 */
package app.grammar.ui;

import app.functions.ComposableFunction3;

import app.compose.lambda.ComposableLambdaImpl;

/**
 * Holder for lambda expressions used in the UI.
 */
public final class LambdaHolderB {

    public static final LambdaHolderB INSTANCE = new LambdaHolderB();
    
    private static ComposableFunction3 lambda;

    static {
        TextContentLambda content = new TextContentLambda(2);
        lambda = new ComposableLambdaImpl(content, false, -148504629);
    }

    /**
     * Returns the same object on every call, because the field is assigned only in the static
     * initializer.
     */
    public static ComposableFunction3 getLambda() {
        return lambda;
    }
}
