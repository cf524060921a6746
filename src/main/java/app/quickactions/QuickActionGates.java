/*
 * Immutable pair of flags, isLargeScreen and supportsLanviLia, with value equality over both.
 * hashCode is 31 times the first flag's Boolean hash plus the second's; with both true that is
 * 1231 * 31 + 1231 = 39392, and with both false 1237 * 31 + 1237 = 39584.
 */
package app.quickactions;

public final class QuickActionGates {
    private final boolean isLargeScreen;
    private final boolean supportsLanviLia;

    public QuickActionGates(boolean isLargeScreen, boolean supportsLanviLia) {
        this.isLargeScreen = isLargeScreen;
        this.supportsLanviLia = supportsLanviLia;
    }

    public final boolean getSupportsLanviLia() {
        return this.supportsLanviLia;
    }

    public final boolean isLargeScreen() {
        return this.isLargeScreen;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuickActionGates)) {
            return false;
        }
        QuickActionGates quickActionGates = (QuickActionGates) other;
        return this.isLargeScreen == quickActionGates.isLargeScreen && this.supportsLanviLia == quickActionGates.supportsLanviLia;
    }

    public int hashCode() {
        int iHashCode = Boolean.hashCode(this.isLargeScreen);
        return (iHashCode * 31) + Boolean.hashCode(this.supportsLanviLia);
    }

    public String toString() {
        return "QuickActionGates(isLargeScreen=" + this.isLargeScreen + ", supportsLanviLia=" + this.supportsLanviLia + ')';
    }
}
