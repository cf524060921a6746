/*
 * A callback that receives a WorkSpec together with a ConstraintResult for it.
 */
package app.work.constraints;

import app.holder.WorkSpec;

public interface ConstraintsListener {
    void onStateChanged(WorkSpec workSpec, ConstraintResult constraintResult);
}
