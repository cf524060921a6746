package app.sync2;

/**
 * Forwards an incoming restore state to the callback as RUNNING progress for one fixed step.
 */
public final class StepLauncher implements Wb.c_2 {
    public final int variant;

    public final Wb.c_2 callback;

    public final OnboardingStep step;

    public StepLauncher(Wb.c_2 callback, OnboardingStep step, int variant) {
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
                return Jb.B_2.a;
            case 1:
                StepState stepState2 = StepState.RUNNING;
                this.callback.invoke(new ItemProgress(this.step, stepState2, (RestoreState) obj));
                return Jb.B_2.a;
            case 2:
                StepState stepState3 = StepState.RUNNING;
                this.callback.invoke(new ItemProgress(this.step, stepState3, (RestoreState) obj));
                return Jb.B_2.a;
            default:
                StepState stepState4 = StepState.RUNNING;
                this.callback.invoke(new ItemProgress(this.step, stepState4, (RestoreState) obj));
                return Jb.B_2.a;
        }
    }
}
