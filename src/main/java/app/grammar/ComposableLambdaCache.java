/*
 * Builds one composable lambda at class load from panel-content variant 0 and hands it out through
 * a static getter.
 */
package app.grammar;

import functions.Function3;
import lambdas.ComposableLambda;

public final class ComposableLambdaCache {
    public static final ComposableLambdaCache INSTANCE = new ComposableLambdaCache();
    private static Function3 lambda$819420932;

    static {
        PanelContentLambda content = new PanelContentLambda(0);
        lambda$819420932 = new ComposableLambda(content, false, 819420932);
    }

    public static Function3 getLambda$819420932() {
        return lambda$819420932;
    }
}
