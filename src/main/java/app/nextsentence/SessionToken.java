package app.nextsentence;

/**
 * The session string is stored exactly as given, including null.
 */
public final class SessionToken {
    private final String session;

    public SessionToken(String str) {
        this.session = str;
    }

    public final String getSession() {
        return this.session;
    }
}
