/*
 * An immutable value holding four network flags: connected, validated, metered and not roaming. It
 * has flag-by-flag equality, a matching hash and a text form.
 */
package app.work.constraints;

import app.strings.HashUtils;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    /**
     * The parameter order matches the field order, so swapping two arguments silently swaps their
     * meaning.
     */
    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.isConnected = connected;
        this.isValidated = validated;
        this.isMetered = metered;
        this.isNotRoaming = notRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        // Compares the flags in declared order and returns false at the first one that differs.
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag contributes 1 or 0.
        int hash = (this.isConnected ? 1 : 0) * 31;
        // The running sum is multiplied by 31 after each flag except the last. Example: all four
        // flags true give ((1*31+1)*31+1)*31+1 = 30784, while all four false give 0.
        hash = (hash + (this.isValidated ? 1 : 0)) * 31;
        hash = (hash + (this.isMetered ? 1 : 0)) * 31;
        return hash + (this.isNotRoaming ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        // The last flag and the closing parenthesis go to HashUtils.appendBooleanAndClose, whose
        // return value becomes the result.
        return HashUtils.appendBooleanAndClose(sb, this.isNotRoaming, ')');
    }
}
