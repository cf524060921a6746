/*
 * An immutable pair of booleans returned by InputViewController.requestInputView: the callback's
 * result and whether the view was already shown. It has value equality, a hash and a text form.
 */
package app.backup;

public final class InputViewStep {
    private final boolean answered;
    private final boolean backFromMicGrant;

    /**
     * backFromMicGrant comes first here even though answered is declared first, so callers must
     * pass the arguments in this order.
     */
    public InputViewStep(boolean backFromMicGrant, boolean answered) {
        this.backFromMicGrant = backFromMicGrant;
        this.answered = answered;
    }

    public final boolean getAnswered() {
        return this.answered;
    }

    public final boolean getBackFromMicGrant() {
        return this.backFromMicGrant;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputViewStep)) {
            return false;
        }
        InputViewStep inputViewStep = (InputViewStep) obj;
        return this.backFromMicGrant == inputViewStep.backFromMicGrant && this.answered == inputViewStep.answered;
    }

    @Override
    public final int hashCode() {
        // Example: backFromMicGrant true and answered false give 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(this.answered) + (Boolean.hashCode(this.backFromMicGrant) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InputViewStep(backFromMicGrant=");
        sb.append(this.backFromMicGrant);
        sb.append(", answered=");
        sb.append(this.answered);
        sb.append(')');
        return sb.toString();
    }
}
