/*
 * Builds the confirm and skip Function2 values once, at class load, from PromptUiLambda indices 3
 * and 4. These follow the 0 to 2 used by AiTaskLambdas, and each getter returns the same instance
 * on every call.
 */
package app.prompt;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class AiTaskSheetLambdas {
    public static final AiTaskSheetLambdas INSTANCE = new AiTaskSheetLambdas();
    private static Function2 confirmHandler;
    private static Function2 skipHandler;

    static {
        PromptUiLambda tmp = new PromptUiLambda(3, (byte)0);
        confirmHandler = new ComposableLambdaImpl(tmp,false,365421422
        );
        PromptUiLambda tmp2 = new PromptUiLambda(4, (byte)0);
        skipHandler = new ComposableLambdaImpl(tmp2,false,781033774
        );
    }

    public static Function2 getConfirmHandler() {
        return confirmHandler;
    }

    public static Function2 getSkipHandler() {
        return skipHandler;
    }
}
