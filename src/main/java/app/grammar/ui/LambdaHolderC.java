/*
 * Builds at class load two composable lambdas from TextContentLambda indices 3 and 4, plus a third
 * that wraps a KeyboardActionHandler. Each has its own fixed key, and static getters return the
 * same objects every time.
 */
package app.grammar.ui;

import app.functions.ComposableFunction3;

import app.functions.SuspendFunction2;

import app.compose.lambda.ComposableLambdaImpl;

/**
 * Holder for lambda expressions used in the UI.
 */
public final class LambdaHolderC {

    public static final LambdaHolderC INSTANCE = new LambdaHolderC();
    
    private static ComposableFunction3 firstLambda;
    private static ComposableFunction3 secondLambda;
    private static SuspendFunction2 handlerLambda;

    static {
        TextContentLambda firstContent = new TextContentLambda(3);
        firstLambda = new ComposableLambdaImpl(firstContent, false, 1054453577);
        
        TextContentLambda secondContent = new TextContentLambda(4);
        secondLambda = new ComposableLambdaImpl(secondContent, false, 1383841701);
        
        // The no-argument constructor sets ordinal 1, so this handler draws the single
        // string-resource Text.
        SuspendFunction2 handler = new KeyboardActionHandler();
        // The wrapper is stored as a SuspendFunction2, and getHandlerLambda returns it under that
        // type.
        handlerLambda = new ComposableLambdaImpl(handler, false, -1537429107);
    }

    public static SuspendFunction2 getHandlerLambda() {
        return handlerLambda;
    }
    
    public static ComposableFunction3 getFirstLambda() {
        return firstLambda;
    }
    
    public static ComposableFunction3 getSecondLambda() {
        return secondLambda;
    }
}
