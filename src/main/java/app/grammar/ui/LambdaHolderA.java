/*
 * Builds two composable lambdas once, during class initialization, by wrapping TextContentLambda
 * with indices 0 and 1, and returns the same objects from static getters.
 */
package app.grammar.ui;

import app.functions.ComposableFunction3;

import app.compose.lambda.ComposableLambdaImpl;

/**
 * Holder for lambda expressions used in the UI.
 */
public final class LambdaHolderA {

    /**
     * The getters read static fields, so callers need neither this instance nor any setup call.
     */
    public static final LambdaHolderA INSTANCE = new LambdaHolderA();
    
    private static ComposableFunction3 firstLambda;
    private static ComposableFunction3 secondLambda;

    static {
        TextContentLambda firstContent = new TextContentLambda(0);
        // Each wrapper receives false and its own fixed integer key, and the key differs from
        // those of the other holders' wrappers.
        firstLambda = new ComposableLambdaImpl(firstContent, false, -1246444603);
        
        TextContentLambda secondContent = new TextContentLambda(1);
        secondLambda = new ComposableLambdaImpl(secondContent, false, -1710486418);
    }

    public static ComposableFunction3 getFirstLambda() {
        return firstLambda;
    }
    
    public static ComposableFunction3 getSecondLambda() {
        return secondLambda;
    }
}
