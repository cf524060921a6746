/*
 * Immutable value recording how a permission request was raised, through the fromSheet and
 * handOverCheck flags. Equality, hashing and the string form cover both flags.
 */
package app.navigation;

public final class PermissionAsker {
    /**
     * The same Placeholder instance is shared by every PermissionAsker.
     */
    public static final Placeholder Companion = new Placeholder();
    private final boolean fromSheet;
    private final boolean handOverCheck;

    public PermissionAsker(boolean fromSheet, boolean handOverCheck) {
        this.fromSheet = fromSheet;
        this.handOverCheck = handOverCheck;
    }

    public final boolean getFromSheet() {
        return this.fromSheet;
    }

    public final boolean getHandOverCheck() {
        return this.handOverCheck;
    }

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermissionAsker)) {
            return false;
        }
        final PermissionAsker that = (PermissionAsker) obj;
        // Equal only when both flags match.
        return this.fromSheet == that.fromSheet && this.handOverCheck == that.handOverCheck;
    }

    public final int hashCode() {
        // Computes h(fromSheet) * 31 + h(handOverCheck), so swapping the flags changes the hash.
        // Example: (true, false) gives 1231*31 + 1237 = 39398.
        return Boolean.hashCode(this.handOverCheck) + Boolean.hashCode(this.fromSheet) * 31;
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // Example output: PermissionAsker(fromSheet=true, handOverCheck=false).
        sb.append("PermissionAsker(fromSheet=");
        sb.append(this.fromSheet);
        sb.append(", handOverCheck=");
        sb.append(this.handOverCheck);
        sb.append(')');
        return sb.toString();
    }
}
