/*
 * Holds two shared composable lambdas, each created once with its own key and NoOpContent body.
 */
package app.checkerboard;

import composable.ComposableLambda;

public abstract class TitleStyles {
    public static final ComposableLambda titleStyle = new ComposableLambda(NoOpContent.NoOpPreview, false, -191397529);
    public static final ComposableLambda subtitleStyle = new ComposableLambda(NoOpContent.NoOpSpacer, false, 1163416072);
}
