/*
 * Holds one shared composable lambda built once around NoOpContent.NoOpContent.
 */
package app.checkerboard;

import composable.ComposableLambda;

public abstract class TextStyles {
    public static final ComposableLambda textStyle = new ComposableLambda(NoOpContent.NoOpContent, false, 1626223346);
}
