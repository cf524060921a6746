/*
 * Immutable value holding three flags, dismissed, refused and silentCheck. Equality, hashing and
 * the string form all cover the three flags.
 */
package app.navigation;

public final class Markers {
    private final boolean dismissed;
    private final boolean refused;
    private final boolean silentCheck;

    public Markers(final boolean dismissed, final boolean refused, final boolean silentCheck) {
        this.dismissed = dismissed;
        this.refused = refused;
        this.silentCheck = silentCheck;
    }

    public final boolean getDismissed() {
        return this.dismissed;
    }

    public final boolean getRefused() {
        return this.refused;
    }

    public final boolean getSilentCheck() {
        return this.silentCheck;
    }

    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Markers)) {
            return false;
        }
        final Markers markers = (Markers) obj;
        // Two Markers are equal only when all three flags match.
        return this.dismissed == markers.dismissed && this.refused == markers.refused && this.silentCheck == markers.silentCheck;
    }

    public final int hashCode() {
        // Computes (h(dismissed) * 31 + h(refused)) * 31 + h(silentCheck), where Boolean.hashCode
        // gives 1231 for true and 1237 for false. Example: all false gives (1237*31 + 1237)*31 +
        // 1237 = 1228341.
        return Boolean.hashCode(this.silentCheck) + (Boolean.hashCode(this.dismissed) * 31 + Boolean.hashCode(this.refused)) * 31;
    }

    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // Example output: Markers(dismissed=true, refused=false, silentCheck=false).
        sb.append("Markers(dismissed=");
        sb.append(this.dismissed);
        sb.append(", refused=");
        sb.append(this.refused);
        sb.append(", silentCheck=");
        sb.append(this.silentCheck);
        sb.append(')');
        return sb.toString();
    }
}
