/*
 * Holds three composable callbacks for the survey, built once and shared through static getters,
 * so every caller gets the same instances.
 */
package survey;

import composable.ComposableLambda;

import functions.Function2;
import functions.Function3;

public final class SurveyActions {
    public static final SurveyActions INSTANCE = new SurveyActions();
    private static Function2 dismissAction;
    private static Function3 nextAction;
    private static Function3 backAction;

    static {
        ComposeLambda lambda = new ComposeLambda(0);
        dismissAction = new ComposableLambda(lambda, false, -1236730048);
        ComposeContentLambda lambda2 = new ComposeContentLambda(0);
        nextAction = new ComposableLambda(lambda2, false, -79974153);
        ComposeContentLambda lambda3 = new ComposeContentLambda(1);
        backAction = new ComposableLambda(lambda3, false, 532225234);
    }

    public static Function2 getDismissAction() {
        return dismissAction;
    }

    public static Function3 getNextAction() {
        return nextAction;
    }

    public static Function3 getBackAction() {
        return backAction;
    }
}
