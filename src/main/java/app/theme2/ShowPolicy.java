/*
 * Three display policies, ALWAYS, NEVER and REMEMBER, with entries built from values().
 */
package app.theme2;

public enum ShowPolicy {
    ALWAYS,
    NEVER,
    REMEMBER;

    private static final Qb.EntryList entries = android.support.v4.media.session.a_2.N(values());
    public static final NavDestination Companion = new NavDestination();
}
