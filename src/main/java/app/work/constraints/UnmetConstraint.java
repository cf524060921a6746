/*
 * A ConstraintResult that carries one integer reason. Two instances are equal only when their
 * reasons match, and the text form starts with ConstraintsNotMet(reason= and is built by
 * ConstraintsFormatter.format.
 */
package app.work.constraints;

import app.format.ConstraintsFormatter;

public final class UnmetConstraint extends ConstraintResult {
    public final int reason;

    public UnmetConstraint(int i) {
        this.reason = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UnmetConstraint) && this.reason == ((UnmetConstraint) obj).reason;
    }

    @Override
    public final int hashCode() {
        // The hash is the reason itself, so equal reasons give equal hashes. For example, reason 3
        // hashes to 3.
        return this.reason;
    }

    @Override
    public final String toString() {
        return ConstraintsFormatter.format(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ')');
    }
}
