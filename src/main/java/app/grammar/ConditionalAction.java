/*
 * Wraps a no-argument action so that each call first asks an ActionGuard, runs the action only
 * when isBlocked returns false, and then returns Unit.
 */
package app.grammar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import overlay.ActionGuard;

/** Runs the wrapped action only when the guard does not report it blocked. */
public final class ConditionalAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final ActionGuard guard;

    /**
     * Stores kind 4, which reaches the default branch of invoke.
     */
    public ConditionalAction(Function0 action, ActionGuard guard) {
        this.kind = 4;
        this.action = action;
        this.guard = guard;
    }

    @Override
    public final Object invoke() {
        // Every branch, including default, makes the same guarded call, so the behaviour does not
        // depend on which kind was stored.
        switch (this.kind) {
            case 0:
                if (!this.guard.isBlocked()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.guard.isBlocked()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (!this.guard.isBlocked()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                if (!this.guard.isBlocked()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!this.guard.isBlocked()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Keeps the given kind; any int is accepted, and values outside 0 to 3 are handled by the
     * default branch.
     */
    public ConditionalAction(ActionGuard guard, Function0 action, int kind) {
        this.kind = kind;
        this.guard = guard;
        this.action = action;
    }
}
