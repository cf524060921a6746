/*
 * Adapts a step and a callback into a one-argument function. invoke wraps the given state in an
 * ItemProgress marked RUNNING for the stored step, hands it to the callback, discards what the
 * callback returns and returns Unit.
 */
package app.sync2;

public final class StepLauncher implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int variant;

    public final kotlin.jvm.functions.Function1<Object, Object> callback;

    public final OnboardingStep step;

    /**
     * variant only picks a branch of the switch, and values other than 0, 1 and 2, negatives
     * included, go to default.
     */
    public StepLauncher(kotlin.jvm.functions.Function1<Object, Object> callback, OnboardingStep step, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.step = step;
    }

    /**
     * A null state passes the cast unchanged and is forwarded inside the ItemProgress.
     */
    @Override
    public final Object invoke(Object restoreState) {
        // Every branch reports RUNNING for the same step. The state must be a RestoreState, or the cast
        // throws ClassCastException.
        switch (this.variant) {
            case 0:
                this.callback.invoke(new ItemProgress(this.step, StepState.RUNNING, (RestoreState) restoreState));
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(new ItemProgress(this.step, StepState.RUNNING, (RestoreState) restoreState));
                return kotlin.Unit.INSTANCE;
            case 2:
                this.callback.invoke(new ItemProgress(this.step, StepState.RUNNING, (RestoreState) restoreState));
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(new ItemProgress(this.step, StepState.RUNNING, (RestoreState) restoreState));
                return kotlin.Unit.INSTANCE;
        }
    }
}
