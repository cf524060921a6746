/*
 * Builds three composable lambdas once at class load and exposes each through its own static
 * getter. Two wrap panel-row variants 0 and 1 and are typed as two-argument functions. The third
 * wraps panel-content variant 1 and is typed as a three-argument function. Each wrapper gets the
 * number from its field name and false for its second argument.
 */
package app.grammar;

import functions.Function3;
import functions.SuspendFunction2;
import lambdas.ComposableLambda;

public final class ComposableLambdaRegistry {
    public static final ComposableLambdaRegistry INSTANCE = new ComposableLambdaRegistry();
    private static SuspendFunction2 _lambda$_1265455392;
    private static SuspendFunction2 lambda$406050384;
    private static Function3 _lambda$_1078629011;

    static {
        PanelRowLambda lambda = new PanelRowLambda(0);
        _lambda$_1265455392 = new ComposableLambda(lambda, false, -1265455392);
        PanelRowLambda lambda2 = new PanelRowLambda(1);
        lambda$406050384 = new ComposableLambda(lambda2, false, 406050384);
        PanelContentLambda lambda3 = new PanelContentLambda(1);
        _lambda$_1078629011 = new ComposableLambda(lambda3, false, -1078629011);
    }

    public static Function3 get_lambda$_1078629011() {
        return _lambda$_1078629011;
    }

    public static SuspendFunction2 get_lambda$_1265455392() {
        return _lambda$_1265455392;
    }

    public static SuspendFunction2 getLambda$406050384() {
        return lambda$406050384;
    }
}
