/*
 * Immutable holder for one session string, returned as given by getSession.
 */
package app.nextsentence;

public final class SessionToken {
    private final String session;

    public SessionToken(String session) {
        this.session = session;
    }

    public final String getSession() {
        return this.session;
    }
}
