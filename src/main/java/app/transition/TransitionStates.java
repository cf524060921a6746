/*
 * Owns five separate AnimatedVisibilityState objects and exposes three of them through
 * TransitionStateSet. The initial and enter states are reachable only through their public fields.
 */
package app.transition;

public final class TransitionStates implements TransitionStateSet {
    public final AnimatedVisibilityState initialState;
    public final AnimatedVisibilityState currentState;
    public final AnimatedVisibilityState targetState;
    public final AnimatedVisibilityState exitState;
    public final AnimatedVisibilityState enterState;

    public TransitionStates() {
        this.initialState = new AnimatedVisibilityState();

        this.currentState = new AnimatedVisibilityState();

        this.targetState = new AnimatedVisibilityState();

        this.exitState = new AnimatedVisibilityState();

        this.enterState = new AnimatedVisibilityState();

        // Runs only after all five states exist, and receives the target state first and the
        // current state second.
        G2.d_2.z(targetState, currentState);
    }

    @Override
    public final VisibilityState getCurrentState() {
        return currentState;
    }

    @Override
    public final VisibilityState getExitState() {
        return exitState;
    }

    @Override
    public final VisibilityState getTargetState() {
        return targetState;
    }
}
