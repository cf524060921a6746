/*
 * Turns a value into a constraint result and sends it on: if the controller reports the value as
 * met, the shared ConstraintSatisfied instance goes out; otherwise a new UnmetConstraint carrying
 * the controller's priority does.
 */
package app.clip.bridge;

import app.work.constraints.ConstraintResult;
import app.work.constraints.ConstraintSatisfied;
import app.work.constraints.UnmetConstraint;
import lc.q_2;
import lc.r_2;

public final class ClipResultForwarder {
    public final ConstraintController controller;
    public final r_2 channel;

    public ClipResultForwarder(ConstraintController controller, r_2 channel) {
        this.controller = controller;
        this.channel = channel;
    }

    public final void forward(Object value) {
        ConstraintController controller = this.controller;
        ConstraintResult result;
        if (!controller.isMet(value)) {
            result = new UnmetConstraint(controller.getPriority());
        } else {
            result = ConstraintSatisfied.INSTANCE;
        }

        // The channel is held as r_2 but must also be a q_2 here, or this cast throws
        // ClassCastException.
        q_2 target = (q_2) this.channel;
        target.i(result);
    }
}
