/*
 * Contract for supplying the current, exit and target VisibilityState of a transition, with a
 * TransitionDefaults handle attached.
 */
package app.transition;

public interface TransitionStateSet {
    TransitionDefaults defaults = TransitionDefaults.INSTANCE;

    VisibilityState getCurrentState();

    VisibilityState getExitState();

    VisibilityState getTargetState();
}
