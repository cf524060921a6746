package app.sync2;

/**
 * Forwards an incoming restore state to the callback as RUNNING progress for one fixed step.
 */
public final class StepLauncher implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int variant;

    public final kotlin.jvm.functions.Function1<Object, Object> callback;

    public final OnboardingStep step;

    public StepLauncher(kotlin.jvm.functions.Function1<Object, Object> callback, OnboardingStep step, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.step = step;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch reports RUNNING for the same step. obj must be a RestoreState, or the cast
        // throws ClassCastException.
        switch (this.variant) {
            case 0:
                StepState stepState = StepState.RUNNING;
                this.callback.invoke(new ItemProgress(this.step, stepState, (RestoreState) obj));
                return kotlin.Unit.INSTANCE;
            case 1:
                StepState stepState2 = StepState.RUNNING;
                this.callback.invoke(new ItemProgress(this.step, stepState2, (RestoreState) obj));
                return kotlin.Unit.INSTANCE;
            case 2:
                StepState stepState3 = StepState.RUNNING;
                this.callback.invoke(new ItemProgress(this.step, stepState3, (RestoreState) obj));
                return kotlin.Unit.INSTANCE;
            default:
                StepState stepState4 = StepState.RUNNING;
                this.callback.invoke(new ItemProgress(this.step, stepState4, (RestoreState) obj));
                return kotlin.Unit.INSTANCE;
        }
    }
}
