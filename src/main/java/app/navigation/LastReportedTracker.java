/*
 * Remembers the last reported string in one static field that all callers share. markReported
 * returns true only when the value differs from the one held, and then stores it.
 */
package app.navigation;

public final class LastReportedTracker {
    private static String lastReported;
    public static final LastReportedTracker INSTANCE;

    static {
        INSTANCE = new LastReportedTracker();
    }

    public static void clearReported(final String reported, final boolean keep) {
        // Clears only when keep is false and the value matches. Example: after markReported("a"),
        // clearReported("a", false) lets "a" report again, while clearReported("a", true) does
        // not.
        if (!keep && reported != null && reported.equals(LastReportedTracker.lastReported)) {
            LastReportedTracker.lastReported = null;
        }
    }

    public static void setLastReported(final String reported) {
        LastReportedTracker.lastReported = reported;
    }

    public static boolean markReported(final String reported) {
        final String current = LastReportedTracker.lastReported;
        // A null argument never matches, so markReported(null) returns true and stores null.
        if (reported != null && reported.equals(current)) {
            return false;
        }
        LastReportedTracker.lastReported = reported;
        return true;
    }
}
