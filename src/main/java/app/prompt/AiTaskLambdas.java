/*
 * Builds three shared Function2 values once, at class load, from PromptUiLambda indices 0 to 2
 * (close, task, open in that order). Each getter returns that same instance on every call.
 */
package app.prompt;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class AiTaskLambdas {
    public static final AiTaskLambdas INSTANCE = new AiTaskLambdas();
    private static Function2 openHandler;
    private static Function2 closeHandler;
    private static Function2 taskHandler;

    static {
        // Indices 3 and 4 of the same PromptUiLambda class are used by AiTaskSheetLambdas.
        PromptUiLambda tmp = new PromptUiLambda(0, (byte)0);
        closeHandler = new ComposableLambdaImpl(tmp, false, 2075181790);

        tmp = new PromptUiLambda(1, (byte)0);
        taskHandler = new ComposableLambdaImpl(tmp, false, 962841278);

        tmp = new PromptUiLambda(2, (byte)0);
        openHandler = new ComposableLambdaImpl(tmp, false, -329542377);
    }

    public static Function2 getOpenHandler() {
        return openHandler;
    }

    public static Function2 getCloseHandler() {
        return closeHandler;
    }

    public static Function2 getTaskHandler() {
        return taskHandler;
    }
}
