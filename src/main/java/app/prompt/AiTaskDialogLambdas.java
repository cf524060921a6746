/*
 * Holds five shared Function3 values for the AI task dialog, built once when the class is first
 * loaded and then handed out by static getters. Each is a ComposeContentLambda chosen by an index
 * from 0 to 4, wrapped in a ComposableLambdaImpl with a false flag and a constant integer. Every
 * getter call therefore returns the same instance and never builds a new lambda.
 */
package app.prompt;

import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class AiTaskDialogLambdas {
    private static Function3 dismissHandler;
    public static final AiTaskDialogLambdas INSTANCE = new AiTaskDialogLambdas();
    private static Function3 retryHandler;
    private static Function3 deleteHandler;
    private static Function3 submitHandler;
    private static Function3 cancelHandler;

    static {
        // Indices 0 to 4 go to submit, cancel, dismiss, retry and delete in that order. The one
        // local is reused safely because each wrapper has already been given its own reference.
        ComposeContentLambda tmpCompose = new ComposeContentLambda(0);
        submitHandler = new ComposableLambdaImpl(tmpCompose, false, -577780825);

        tmpCompose = new ComposeContentLambda(1);
        cancelHandler = new ComposableLambdaImpl(tmpCompose, false, -811507152);

        tmpCompose = new ComposeContentLambda(2);
        dismissHandler = new ComposableLambdaImpl(tmpCompose, false, 769539826);

        tmpCompose = new ComposeContentLambda(3);
        retryHandler = new ComposableLambdaImpl(tmpCompose, false, -1228184363);

        tmpCompose = new ComposeContentLambda(4);
        deleteHandler = new ComposableLambdaImpl(tmpCompose, false, -1415864610);
    }

    public static Function3 getSubmitHandler() {
        return submitHandler;
    }

    public static Function3 getCancelHandler() {
        return cancelHandler;
    }

    public static Function3 getDismissHandler() {
        return dismissHandler;
    }

    public static Function3 getRetryHandler() {
        return retryHandler;
    }

    public static Function3 getDeleteHandler() {
        return deleteHandler;
    }
}
